package com.teltator.station.bean.province;

/**
 * One area (district) of a city in province.json.
 */
public class AreasBean {

    private String name;

    public String getName() {
        return name;
    }
}
