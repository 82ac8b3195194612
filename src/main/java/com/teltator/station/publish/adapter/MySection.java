/*
 * Holds one grade's id, name and label list, with a flag that the sectioned-list base class reads
 * through isHeader to decide whether the entry is drawn as a section header.
 */
package com.teltator.station.publish.adapter;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.teltator.station.bean.NotesLabelResultBean;

import java.util.List;

public class MySection extends JSectionEntity {
    private boolean isHeader;
    private int gradeId;
    private String gradeName;
    private List<NotesLabelResultBean.SubLabelBean> gradeLabelList;

    public MySection(int gradeId, String gradeName, List<NotesLabelResultBean.SubLabelBean> gradeLabelList, boolean isHeader) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.gradeLabelList = gradeLabelList;
        this.isHeader = isHeader;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
