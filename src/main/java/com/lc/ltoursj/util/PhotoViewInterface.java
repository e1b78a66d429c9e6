/*
 * Serializable contract for objects that supply a picture URL string.
 */
package com.lc.ltoursj.util;

import java.io.Serializable;

public interface PhotoViewInterface extends Serializable {
    public String getPicUrl();
}
