/*
 * Holds a list of labels, each with id, name, type, state, grade id and a selection flag that
 * defaults to false.
 */
package com.teltator.station.bean;

import java.util.List;

public class UserLabelResultBean {
    public List<UserLabelBean> labelList;

    public static class UserLabelBean {
        /**
         * labelId : 1
         * labelName : 热门
         * labelType : 1
         * state : 1
         * gradeId: 1
         * isSelect: false
         */

        public int labelId;
        public String labelName;
        public int labelType;
        public int state;
        public int gradeId;
        public boolean isSelect;
    }

}
