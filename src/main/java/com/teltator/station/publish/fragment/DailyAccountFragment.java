/*
 * Lets the user pick up to two labels, counted across a grid of hot labels and a grid of custom
 * labels, and add or delete custom labels. initView builds both three-column grids, connects their
 * tap handlers to the shared selectList, and loads both lists with one request. The add button
 * switches between showing an input placeholder and submitting it through addLabel. A long press
 * opens a delete popup that leads to deleteCustomLabel. After any add or delete, resetSelect
 * clears every selection flag and selectList, and the host reads the choice through getSelectList,
 * getLabelIds and getLabelNames.
 */
package com.teltator.station.publish.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teltator.station.BaseFragment;
import com.teltator.station.R;
import com.teltator.station.bean.AddLabelResultBean;
import com.teltator.station.bean.NotesLabelResultBean;
import com.teltator.station.bean.NotesLabelResultBean.SubLabelBean;
import com.teltator.station.publish.adapter.CustomLabelAdapter;
import com.teltator.station.publish.adapter.SubLabelAdapter;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.MediaGridInset;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.dialog.MyDialog;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class DailyAccountFragment extends BaseFragment {


    /**
     * Taps in both grids add to this one list, so the cap of two counts hot and custom labels
     * together. The order in which labels are added is the order getLabelIds and getLabelNames
     * join them in.
     */
    private List<SubLabelBean> selectList = new ArrayList<>();
    private SubLabelAdapter subLabelAdapter;
    private CustomLabelAdapter customLabelAdapter;
    @BindView(R.id.hot_label_recycle)
    RecyclerView mLabelRecycle;
    @BindView(R.id.custom_label_recycle)
    RecyclerView mCustomLabelRecycle;
    @BindView(R.id.tv_add_custom_label)
    TextView mAddCustomLabel;
    /**
     * True while the input placeholder is in the custom list. It decides whether the add button
     * appends the placeholder or submits it.
     */
    private boolean isAdd = false;

    //新增自定义标签的空白bean
    private SubLabelBean emptyInputBean;

    private StringBuilder stringBuilder;
    private MediaGridInset mediaGridInset;

    public List<SubLabelBean> getSelectList() {
        return selectList;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_daily_account;
    }

    @Override
    protected void initView() {
        // One placeholder instance is reused for every add, so addLabel can remove it from the
        // adapter by reference. Its type is set to 2, while the beans built in addLabel keep the
        // default.
        emptyInputBean = new SubLabelBean();
        emptyInputBean.type = 2;

        customLabelAdapter = new CustomLabelAdapter();
        mCustomLabelRecycle.setAdapter(customLabelAdapter);
        mCustomLabelRecycle.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mediaGridInset = new MediaGridInset(3, SizeUtils.dp2px(20), false);
        mCustomLabelRecycle.addItemDecoration(mediaGridInset);

        // A tap on a selected bean unflags it and drops it from selectList. A tap on an unselected
        // bean adds it only while fewer than two are held. Example: with one hot and one custom
        // label selected, tapping a third shows the toast and changes nothing.
        customLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubLabelBean item = customLabelAdapter.getData().get(position);
            if (item.isSelect) {
                item.isSelect = false;
                selectList.remove(item);
            } else {
                if (selectList.size() < 2) {
                    item.isSelect = true;
                    selectList.add(item);
                } else {
                    ToastUtils.showShort("最多只能选择两个标签哟");
                }
            }
            customLabelAdapter.notifyDataSetChanged();
        });

        // Records the row so deleteCustomLabel can remove it once the server confirms, then opens
        // the delete popup anchored on the pressed item.
        customLabelAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            mCurrentPosition = position;
            SubLabelBean item = customLabelAdapter.getData().get(position);
            showDeletePopupWindow(view, item.labelId);
            return false;
        });

        subLabelAdapter = new SubLabelAdapter(null);
        mLabelRecycle.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mLabelRecycle.setAdapter(subLabelAdapter);
        mediaGridInset = new MediaGridInset(3, SizeUtils.dp2px(20), false);
        mLabelRecycle.addItemDecoration(mediaGridInset);
        // Uses the same toggle rule as the custom grid, against the same shared selectList.
        subLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubLabelBean item = subLabelAdapter.getData().get(position);
            if (item.isSelect) {
                item.isSelect = false;
                selectList.remove(item);
            } else {
                if (selectList.size() < 2) {
                    item.isSelect = true;
                    selectList.add(item);
                } else {
                    ToastUtils.showShort("最多只能选择两个标签哟");
                }
            }
            subLabelAdapter.notifyDataSetChanged();
        });

        // One request fills both grids, so both adapters must already be attached before this
        // call.
        getLabelList();
    }

    /**
     * The first click appends the placeholder and changes the button text. The second click hides
     * the keyboard and submits. If the request fails, isAdd stays true, so the placeholder remains
     * and the next click tries again.
     */
    @OnClick(R.id.tv_add_custom_label)
    public void onViewClick() {
        if (isAdd) {
            QMUIKeyboardHelper.hideKeyboard(mAddCustomLabel);
            addLabel();
        } else {
            isAdd = true;
            mAddCustomLabel.setText("完成");
            customLabelAdapter.addData(emptyInputBean);
        }
    }

    /**
     * Requests label type 2, whose response carries both the hot list and the custom list. Results
     * are observed on the main thread because they replace adapter data, and RxLife binds the
     * subscription to this fragment's lifecycle.
     */
    private void getLabelList() {

        RxHttp.postJson("https://www.labels.example/power/api/push/getLabelList")
                .add("labelType", 2)
                .asResponse(NotesLabelResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(result -> {

                    List<SubLabelBean> hotLabelList = result.hotLabelList;
                    subLabelAdapter.setList(hotLabelList);

                    List<SubLabelBean> customLabelList = result.customLabelList;
                    customLabelAdapter.setList(customLabelList);

                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    private void addLabel() {

        // Empty input cancels without a request: the flag, the button text and the list go back to
        // the non-adding state.
        if (ObjectUtils.isEmpty(customLabelAdapter.getInputContent())) {
            isAdd = false;
            mAddCustomLabel.setText("+新增");
            customLabelAdapter.remove(emptyInputBean);
            return;
        }

        // Sends labelId -1 with the new name. The labelId the server returns is stored on the bean
        // added to the grid.
        RxHttp.postJson("https://www.labels.example/power/api/push/addUpdateCustomLabel")
                .add("labelId", -1)
                .add("labelName", customLabelAdapter.getInputContent())
                .asResponse(AddLabelResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(result -> {

                    // Leaves adding mode before appending the saved label, then clears all
                    // selections because the list has changed.
                    isAdd = false;
                    mAddCustomLabel.setText("+新增");
                    customLabelAdapter.remove(emptyInputBean);
                    SubLabelBean subLabelBean = new SubLabelBean();
                    subLabelBean.labelName = customLabelAdapter.getInputContent();
                    subLabelBean.labelId = result.labelId;
                    LogUtils.eTag("customLabelAdapter", result);
                    customLabelAdapter.addData(subLabelBean);

                    resetSelect();

                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }


    /**
     * Row of the last long-pressed custom label, read when the delete response arrives.
     */
    private int mCurrentPosition;
    /**
     * Kept as a field so the confirm dialog's callback can dismiss the popup it came from.
     */
    QMUIPopup qmuiPopup = null;

    /**
     * Shows a delete icon above the pressed view. Only when the user confirms the dialog is the
     * popup dismissed, the delete request sent and the selection cleared; the selection is cleared
     * without waiting for the server.
     */
    private void showDeletePopupWindow(View view, int labelId) {
        ImageView imageView = new ImageView(_mActivity);
        imageView.setImageResource(R.drawable.icon_label_delete);
        imageView.setOnClickListener(v -> {
            new MyDialog().showMessageDialog(_mActivity, "确定要删除该标签吗?", () -> {

                qmuiPopup.dismiss();

                deleteCustomLabel(labelId);

                resetSelect();

            });
        });
        qmuiPopup = QMUIPopups.popup(_mActivity)
                .preferredDirection(QMUIPopup.DIRECTION_TOP)
                .view(imageView)
                .borderWidth(0)
                .arrow(false)
                .radius(0)
                .removeBorderWhenShadow(true)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .show(view);
    }

    /**
     * Unflags every bean in both grids and empties selectList, so the flags and the list stay in
     * agreement after the data changes.
     */
    private void resetSelect() {

        for (SubLabelBean subLabelBean : customLabelAdapter.getData()) {
            subLabelBean.isSelect = false;
        }
        customLabelAdapter.notifyDataSetChanged();

        for (SubLabelBean subLabelBean : subLabelAdapter.getData()) {
            subLabelBean.isSelect = false;
        }
        subLabelAdapter.notifyDataSetChanged();

        selectList.clear();
    }

    /**
     * Removes the row only on success, at the position recorded by the long press. On failure a
     * toast is shown and the list stays as it is.
     */
    private void deleteCustomLabel(int labelId) {
        RxHttp.postJson("https://www.labels.example/power/api/push/delCustomLabel")
                .add("labelId", labelId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(result -> {

                    customLabelAdapter.removeAt(mCurrentPosition);

                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * Joins the selected ids with commas in selection order, then drops the trailing comma: ids 5
     * and 9 build "5,9," and return "5,9". The trimming step needs at least one selected label.
     */
    public String getLabelIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (SubLabelBean subLabelBean : selectList) {
            stringBuilder.append(subLabelBean.labelId);
            stringBuilder.append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * Joins labelName the same way as getLabelIds, so names A and B give "A,B". It also needs at
     * least one selected label.
     */
    public String getLabelNames() {
        StringBuilder stringBuilder = new StringBuilder();
        for (SubLabelBean subLabelBean : selectList) {
            stringBuilder.append(subLabelBean.labelName);
            stringBuilder.append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }
}
