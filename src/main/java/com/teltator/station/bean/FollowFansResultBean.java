/*
 * One page of fan and follow entries, with paging from BasePageBean.
 */
package com.teltator.station.bean;

import java.util.List;

public class FollowFansResultBean extends BasePageBean{
    public List<FollowFansBean> fansList;
    public List<FollowFansBean> followList;
}
