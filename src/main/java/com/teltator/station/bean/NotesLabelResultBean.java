/*
 * Holds label choices as graded groups, each carrying its own labels, plus flat hot and custom
 * lists; all three end in the same SubLabelBean type.
 */
package com.teltator.station.bean;

import java.util.List;

public class NotesLabelResultBean {
    public List<NotesLabelBean> gradeList;//左侧list列表
    public List<SubLabelBean> hotLabelList;//热门list列表


    public List<SubLabelBean> customLabelList;//自定义标签列表


    public static class NotesLabelBean {
        /**
         * gradeId : 1
         * gradeName : 热门标签
         * gradeLabelList : [{"labelId":104,"labelName":"排骨汤"},{"labelId":102,"labelName":"面"}]
         */
        public int gradeId;
        public String gradeName;
        public List<SubLabelBean> gradeLabelList;
    }

    public static class SubLabelBean {
        /**
         * labelId : 104
         * labelName : 排骨汤
         */
        public int labelId;
        public String labelName;
        /**
         * Both defaults apply to every new instance, so a label built in code starts unselected
         * with type 1 until changed.
         */
        public boolean isSelect = false;
        public int type = 1;//自定义标签类型 1:热门标签之前自定义的，可以删除的 2：新的自定义标签
    }
}
