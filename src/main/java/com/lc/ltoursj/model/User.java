package com.lc.ltoursj.model;

/**
 * Every field is a String and starts out null.
 */
public class User {

    public String username;
    public String uid;
    public String pushid;
    public String uprul;
    public String pwd;
    public String code;
}
