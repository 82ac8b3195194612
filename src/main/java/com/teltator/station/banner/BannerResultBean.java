/*
 * Wraps the list of banner entries that one banner result carries.
 */
package com.teltator.station.banner;

import java.util.List;

public class BannerResultBean {
    public List<BannerBean> bannerList;
}
