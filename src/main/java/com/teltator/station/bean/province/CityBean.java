package com.teltator.station.bean.province;

import java.util.List;

/**
 * One city of a province in province.json, with its areas.
 */
public class CityBean {

    private String name;
    private List<AreasBean> areas;

    public String getName() {
        return name;
    }

    public List<AreasBean> getAreas() {
        return areas;
    }
}
