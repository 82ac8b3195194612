/*
 * A list of image strings and an index into it.
 */
package com.teltator.station.bean;

import java.util.ArrayList;

public class H5ImgResultBean {
    public ArrayList<String> imgList;
    public int index;
}
