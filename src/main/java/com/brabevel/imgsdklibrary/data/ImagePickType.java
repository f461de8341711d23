package com.brabevel.imgsdklibrary.data;

/**
 * SINGLE picks one image and MULTI allows up to a maximum; toString gives the names sent as intent
 * extras.
 */
public enum ImagePickType {
    SINGLE, MULTI
}
