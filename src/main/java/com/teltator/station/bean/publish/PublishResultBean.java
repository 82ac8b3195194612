/*
 * Module list plus the minimum and maximum lightning values.
 */
package com.teltator.station.bean.publish;

import com.teltator.station.bean.ModuleBean;

import java.util.List;

public class PublishResultBean {
    public List<ModuleBean> moduleList;
    public int lightningValMax;
    public int lightningValMin;
}
