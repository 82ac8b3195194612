/*
 * Carries one file URL, the only field of this result.
 */
package com.teltator.station.bean;

public class FileInfo {
    public String fileUrl;
}
