/*
 * A page of TxmxMod entries with the total page count.
 */
package com.lc.ltoursj.model;

public class TxmxDTO extends DTO<TxmxMod> {
}
