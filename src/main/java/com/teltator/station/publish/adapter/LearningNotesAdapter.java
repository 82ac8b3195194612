/*
 * Lists grades, each with a three-column grid of its labels, and keeps at most one label selected
 * across all grids. Every bind makes a new SubLabelAdapter, adds it to subLabelAdapters and maps
 * its hashCode to the grade id in arrayMap, and callers can read both through the getters. A tap
 * in any grid walks every recorded adapter: it toggles the tapped label, clears all others and
 * refreshes each grid.
 */
package com.teltator.station.publish.adapter;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.NotesLabelResultBean;
import com.teltator.station.util.MediaGridInset;

import java.util.ArrayList;
import java.util.List;

public class LearningNotesAdapter extends BaseQuickAdapter<NotesLabelResultBean.NotesLabelBean, BaseViewHolder> {
    private List<SubLabelAdapter> subLabelAdapters = new ArrayList<>();
    private ArrayMap<Integer, Integer> arrayMap = new ArrayMap<>();

    public LearningNotesAdapter() {
        super(R.layout.item_learning_notes_view);
    }

    public List<SubLabelAdapter> getSubLabelAdapters() {
        return subLabelAdapters;
    }

    public ArrayMap<Integer, Integer> getArrayMap() {
        return arrayMap;
    }

    @Override
    protected void convert(BaseViewHolder holder, NotesLabelResultBean.NotesLabelBean item) {
        holder.setText(R.id.tv_label_header_name, item.gradeName);
        RecyclerView rvLabel = holder.getView(R.id.note_label_recycle);
        rvLabel.setLayoutManager(new GridLayoutManager(getContext(), 3));
        SubLabelAdapter subLabelAdapter = new SubLabelAdapter(item.gradeLabelList);
        rvLabel.setAdapter(subLabelAdapter);
        // A recycled RecyclerView keeps its decoration, so one is added only the first time. The
        // gap is 20dp converted to pixels.
        if (rvLabel.getItemDecorationCount() == 0) {
            rvLabel.addItemDecoration(new MediaGridInset(3, SizeUtils.dp2px(20), false));
        }
        subLabelAdapters.add(subLabelAdapter);
        arrayMap.put(subLabelAdapter.hashCode(), item.gradeId);
        subLabelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (SubLabelAdapter gridAdapter : subLabelAdapters) {
                    List<NotesLabelResultBean.SubLabelBean> data = gridAdapter.getData();
                    // Grids are matched by hashCode, the same key used in arrayMap.
                    if (gridAdapter.hashCode() == subLabelAdapter.hashCode()) {
                        for (int i = 0; i < data.size(); i++) {
                            NotesLabelResultBean.SubLabelBean s = gridAdapter.getData().get(i);
                            // Example: grid A has label 2 selected and label 0 of grid B is
                            // tapped. A's label is cleared in the else branch and B's label 0
                            // becomes selected; tapping it again clears it.
                            if (position == i) {
                                if (s.isSelect) {
                                    s.isSelect = false;
                                } else {
                                    s.isSelect = true;
                                }
                            } else {
                                s.isSelect = false;
                            }
                        }
                    } else {
                        for (NotesLabelResultBean.SubLabelBean s : data) {
                            s.isSelect = false;
                        }
                    }
                    // Each grid is redrawn, since a selection may have been cleared in any of
                    // them.
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
