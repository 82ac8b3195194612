/*
 * Holds the two reward values returned for a sign-in.
 */
package com.teltator.station.bean;

public class SignResultBean {
    public int rewardFlashLightVal;//闪电值,如果是0的话，说明没有给，自己做处理
    public int rewardBlazeIndexVal;//能量值, 如果是0的话，说明没有给，自己做处理
}
