/*
 * Binds the generic DTO base to YzdetailMod items and adds no members.
 */
package com.lc.ltoursj.model;

public class YzlistDTO extends DTO<YzdetailMod> {
}
