/*
 * Carries a list of grades that can be shown in a picker.
 */
package com.teltator.station.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class GradeResultBean {

    public static class GradeBean implements IPickerViewData {
        public int gradeId;
        public String gradeName;
        public String createTime;
        public String updateTime;
        public String remark;
        public int state;

        /**
         * The picker shows each grade's gradeName as its text, which is null if the name is unset.
         */
        @Override
        public String getPickerViewText() {
            return gradeName;
        }
    }

    public List<GradeBean> gradeList;
}
