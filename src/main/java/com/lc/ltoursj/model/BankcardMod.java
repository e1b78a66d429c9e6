/*
 * Plain holder for one bank card's id, name, number, bank and account name.
 */
package com.lc.ltoursj.model;

public class BankcardMod {
    public String id;
    public String name;
    public String number;
    public String account_bank;
    public String account_name;
}
