/*
 * A key for an on-screen keyboard: it holds text or an image resource, selected by type.
 */
package com.lc.ltoursj.model;

public class KeyboardMod {
    public String id;
    public String title;
    /**
     * These two constants give values for type; nothing in this class limits type to them.
     */
    public static final int TYPE_TEXT=1;
    public static final int TYPE_IMG=2;
    public int type;
    public int resid;
}
