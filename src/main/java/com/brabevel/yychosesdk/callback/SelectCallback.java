package com.brabevel.yychosesdk.callback;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {

    /**
     * From EasyPhotos this list is never empty and isOriginal is always true.
     */
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
