/*
 * A photo entry that exposes picurl through PhotoViewInterface.getPicUrl for a photo viewer.
 */
package com.lc.ltoursj.model;

import com.lc.ltoursj.util.PhotoViewInterface;

public class PhotoMod implements PhotoViewInterface {
    public String id;
    public String title;
    public String msg;
    public String picurl;

    @Override
    public String getPicUrl() {
        return picurl;
    }
}
