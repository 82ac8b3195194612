/*
 * Recharge data with current values, needed value, title and proportion kept as strings, plus a
 * package list.
 */
package com.teltator.station.bean.recharge;

import java.util.List;

public class LightningRechargeResultBean {
    public String currentFlashLightVal;
    public String currentLightningVal;
    public String needLightningVal;
    public String nodeTitle;
    public String proportion;

    public List<LightningRechargeBean> lightningPackageList;
}
