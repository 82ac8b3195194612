package com.teltator.station.util;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

/**
 * Working directories under the app's external files directory (the internal one when no
 * external storage is mounted).
 */
public class ConstValue {

    private static final String FILES_PATH = PathUtils.getExternalAppFilesPath().isEmpty()
            ? PathUtils.getInternalAppFilesPath() : PathUtils.getExternalAppFilesPath();

    /**
     * Where PictureSelector writes compressed images.
     */
    public static final String COMPRESS_IMAGE_PATH = FILES_PATH + File.separator + "compress";

    /**
     * Where edited images are saved; ends with a separator, so a file name can be appended.
     */
    public static final String EDIT_IMAGE_PATH = FILES_PATH + File.separator + "edit" + File.separator;
}
