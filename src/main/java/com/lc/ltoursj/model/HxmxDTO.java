/*
 * A page of HxmxMod entries with the total page count.
 */
package com.lc.ltoursj.model;

public class HxmxDTO extends DTO<HxmxMod>{
}
