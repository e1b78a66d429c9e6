/*
 * Plain field holder for user data: username, uid, pushid, upurl, pwd and code.
 */
package com.lc.ltoursj.model;

public class User {

    public String username;
    public String uid;
    public String pushid;
    public String upurl;
    public String pwd;
    public String code;
}
