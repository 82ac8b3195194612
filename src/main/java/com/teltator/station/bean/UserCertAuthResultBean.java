/*
 * Holds the certification state, people of interest grouped by certification identity, and a list
 * of rights, each with icon, title and content.
 */
package com.teltator.station.bean;

import java.util.List;

public class UserCertAuthResultBean {
    public int certAuthState;//0:未认证，1：认证中，2：认证通过，3:认证不通过（未录取）
    public List<InterestedTitleBean> interestedPersonList;//感兴趣的人列表
    public List<RightsBean> rightsList;//权益列表

    public static class InterestedUserBean {
        private int userId;
        private String profilePicture;
        private String nickName;

        public int getUserId() {
            return userId;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getNickName() {
            return nickName;
        }
    }

    /**
     * One group: a certIdentity string and the users listed under it, both read-only.
     */
    public static class InterestedTitleBean {
        private String certIdentity;
        private List<InterestedUserBean> userList;

        public String getCertIdentity() {
            return certIdentity;
        }

        public List<InterestedUserBean> getUserList() {
            return userList;
        }
    }


    /**
     * Getter names drop the right prefix, so getIcon returns rightIcon, getTitle rightTitle and
     * getContent rightContent; rightId has no getter.
     */
    public static class RightsBean {
        private int rightId;
        private String rightTitle;
        private String rightIcon;
        private String rightContent;

        public String getIcon() {
            return rightIcon;
        }

        public String getTitle() {
            return rightTitle;
        }

        public String getContent() {
            return rightContent;
        }
    }


}
