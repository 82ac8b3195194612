/*
 * One recharge package: id, lightning amount and amount to pay.
 */
package com.teltator.station.bean.recharge;

public class LightningRechargeBean {
    public int packageId;
    public int lightningVal;
    public double payAmount;
}
