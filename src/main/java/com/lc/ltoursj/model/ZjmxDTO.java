/*
 * Binds the generic DTO base to ZjmxMod items and adds no members.
 */
package com.lc.ltoursj.model;

public class ZjmxDTO extends DTO<ZjmxMod> {
}
