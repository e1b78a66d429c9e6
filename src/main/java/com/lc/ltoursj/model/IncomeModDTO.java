/*
 * A page of IncomeMod entries plus jinmi and rmb totals as strings.
 */
package com.lc.ltoursj.model;

public class IncomeModDTO extends DTO<IncomeMod> {

    public String jinmi;
    public String rmb;
}
