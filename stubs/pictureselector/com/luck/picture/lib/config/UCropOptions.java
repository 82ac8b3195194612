package com.luck.picture.lib.config;

import com.yalantis.ucrop.UCrop;

/**
 * Replaces the crop options class of older PictureSelector releases, which the served one
 * (v2.7.3-rc10) no longer has: its basicUCropConfig takes UCrop.Options, whose setters these are.
 */
public class UCropOptions extends UCrop.Options {
}
