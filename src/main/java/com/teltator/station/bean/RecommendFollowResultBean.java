/*
 * Holds a list of suggested users to follow, each with id, picture, nickname and fan count.
 */
package com.teltator.station.bean;

import java.util.List;

public class RecommendFollowResultBean {
    public List<FollowUserBean> recommendFollowList;

    public static class FollowUserBean {

        public int userId;
        public String profilePicture;
        public String nickName;
        public int fansNum;

        @Override
        public String toString() {
            // Builds a debug string with the string fields in single quotes; a null nickname
            // prints as nickName='null'.
            return "FollowUserBean{" +
                    "userId=" + userId +
                    ", profilePicture='" + profilePicture + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", fansNum=" + fansNum +
                    '}';
        }

    }
}
