/*
 * A page of Msg entries with the total page count.
 */
package com.lc.ltoursj.model;

public class MsgDTO extends DTO<Msg>{
}
