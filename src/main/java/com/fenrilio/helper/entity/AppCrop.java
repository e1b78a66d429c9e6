package com.fenrilio.helper.entity;

/**
 * Crop settings returned by AppPictureActivity.getCrop(); with crop on, the picked picture is cut
 * to a centred square before it is handed on.
 */
public class AppCrop {
    private boolean crop;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }
}
