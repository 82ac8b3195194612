/*
 * Shows groups of labels in a vertical list and reports which label the user picked. initView sets
 * up the list and loads label type 1, placing the response's gradeList into LearningNotesAdapter.
 * The host then calls getLabelName and getParentId. Both scan the adapter's sub-label adapters in
 * order and stop at the first selected bean, so they always refer to the same selection.
 */
package com.teltator.station.publish.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.teltator.station.BaseFragment;
import com.teltator.station.R;
import com.teltator.station.bean.NotesLabelResultBean;
import com.teltator.station.bean.NotesLabelResultBean.SubLabelBean;
import com.teltator.station.publish.adapter.LearningNotesAdapter;
import com.teltator.station.publish.adapter.SubLabelAdapter;
import com.teltator.station.util.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class LearningNotesFragment extends BaseFragment {

    private LearningNotesAdapter learningNotesAdapter;
    @BindView(R.id.learning_notes_recycle)
    RecyclerView mLearningNotesRecycle;

    @Override
    protected int getLayout() {
        return R.layout.fragment_learning_notes;
    }

    @Override
    protected void initView() {
        learningNotesAdapter = new LearningNotesAdapter();
        mLearningNotesRecycle.setLayoutManager(new LinearLayoutManager(_mActivity));
        mLearningNotesRecycle.setAdapter(learningNotesAdapter);

        getLabelList();
    }

    /**
     * Results are applied on the main thread, and the subscription is bound to this fragment's
     * lifecycle. Errors only show a toast.
     */
    private void getLabelList() {
        RxHttp.postJson("https://www.labels.example/power/api/push/getLabelList")
                .add("labelType", 1)
                .asResponse(NotesLabelResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(result -> {
                    learningNotesAdapter.setList(result.gradeList);
                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * Returns the first selected bean found. It returns null when nothing is selected or the data
     * has not loaded yet.
     */
    public SubLabelBean getLabelName() {
        for (SubLabelAdapter subLabelAdapter : learningNotesAdapter.getSubLabelAdapters()) {
            List<SubLabelBean> data = subLabelAdapter.getData();
            for (SubLabelBean subLabelBean : data) {
                if (subLabelBean.isSelect) {
                    return subLabelBean;
                }
            }
        }
        return null;
    }

    /**
     * Returns the map value keyed by the hashCode of the sub-adapter that holds the first selected
     * bean. The result is null if nothing is selected, and also if the map has no entry for that
     * key.
     */
    public Integer getParentId() {
        for (SubLabelAdapter subLabelAdapter : learningNotesAdapter.getSubLabelAdapters()) {
            List<SubLabelBean> data = subLabelAdapter.getData();
            for (SubLabelBean subLabelBean : data) {
                if (subLabelBean.isSelect) {
                    return learningNotesAdapter.getArrayMap().get(subLabelAdapter.hashCode());
                }
            }
        }
        return null;
    }
}
