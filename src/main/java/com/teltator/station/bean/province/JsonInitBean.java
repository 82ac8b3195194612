package com.teltator.station.bean.province;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of province.json, with its cities. The picker shows its name.
 */
public class JsonInitBean implements IPickerViewData {

    private String name;
    private List<CityBean> citys;

    public List<CityBean> getCitys() {
        return citys;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
