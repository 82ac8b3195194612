/*
 * Wraps the province list so it can be read from one top-level JSON object.
 */
package com.teltator.station.bean.province;

import java.util.ArrayList;

/**
 * The whole of province.json: {"json":[province, ...]}.
 */
public class JsonBean {

    private ArrayList<JsonInitBean> json;

    public ArrayList<JsonInitBean> getJson() {
        return json;
    }
}
