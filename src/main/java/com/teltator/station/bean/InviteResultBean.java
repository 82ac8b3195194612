/*
 * Data holder for the user/inviteList answer: paging fields come from BasePageBean, the invite
 * code and share texts are public fields, and each invited user is an InviteBean.
 */
package com.teltator.station.bean;

import java.util.List;

/**
 * Answer of user/inviteList: the user's invite code and share texts, and one page of invited
 * users.
 */
public class InviteResultBean extends BasePageBean {

    public String inviteCode;
    public String shareChart;
    public String shareTitle;
    public String shareDescribe;
    public List<InviteBean> inviteList;

    /**
     * InviteBean has only getters, so its fields are set only by reflection-based parsing.
     */
    public static class InviteBean {
        private int userId;
        private String profilePicture;
        private String nickName;
        private String createTime;

        public int getUserId() {
            return userId;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
