/*
 * Shows a full-screen publishing dialog whose layout holds a text area, an image area and a
 * partition selector row. onCreateView inflates the layout, binds the views through ButterKnife
 * and gives both input areas the same grey border and rounded corners. Tapping the partition row
 * opens a screen-wide popup below the title view that holds a four-column grid of partitions. The
 * Activity saved in onAttach is reused to build both the dialog and the popup, and the binding
 * made in onCreateView is released in onDestroyView.
 */
package com.teltator.station.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teltator.station.R;
import com.teltator.station.publish.adapter.SelectPartitionAdapter;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

/**
 * 发布
 */
public class PublishDialogFragment extends DialogFragment {

    @BindView(R.id.title_view)
    View titleView;

    @BindView(R.id.rl_publish_add_text)
    QMUIRelativeLayout mPublishAddTextContent;
    @BindView(R.id.ll_publish_add_image)
    QMUILinearLayout mPublishAddImgContent;
    @BindView(R.id.ll_select_partition)
    LinearLayout mLlSelectPartition;
    private View mRootView;
    /**
     * Kept so that onCreateDialog can return the same instance it configured.
     */
    private Dialog dialog;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateDialog, so it is non-null
     * when the dialog and popup are built.
     */
    private Activity mContext;
    /**
     * Holds the handle returned by ButterKnife.bind; onDestroyView needs it to clear the bound
     * views.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_dialog_publish, container, false);
        // Binding must come before initView, because initView reads the injected layout fields.
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    /**
     * Both areas get identical styling: colour color_E3E3E3, border width 1 and corner radius 10.
     */
    private void initView() {
        mPublishAddTextContent.setBorderColor(ColorUtils.getColor(R.color.color_E3E3E3));
        mPublishAddTextContent.setBorderWidth(1);
        mPublishAddTextContent.setRadius(10);
        mPublishAddImgContent.setBorderColor(ColorUtils.getColor(R.color.color_E3E3E3));
        mPublishAddImgContent.setBorderWidth(1);
        mPublishAddImgContent.setRadius(10);
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(mContext, R.style.Dialog_FullScreen);
        // Sets the enter and exit animation through the window's existing attributes object,
        // before the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick({R.id.ll_select_partition})
    public void onViewClick(View view) {
        int vId = view.getId();
        if (vId == R.id.ll_select_partition) {
            showSelectPartitionPopup();
        }
    }

    /**
     * Builds a new popup view and adapter on each tap, so no selection carries over from an
     * earlier popup.
     */
    private void showSelectPartitionPopup() {
        // The view is inflated without a parent because the QMUI popup supplies its own container.
        View popupView = getLayoutInflater().inflate(R.layout.popup_select_partition_view, null);
        // The popup is as wide as the screen, keeps 20dp from the edges, dims the background to
        // 60% and opens below titleView without an arrow.
        QMUIPopups.popup(mContext, ScreenUtils.getScreenWidth())
                .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                .view(popupView)
                .edgeProtection(QMUIDisplayHelper.dp2px(getContext(), 20))
                .dimAmount(0.6f)
                .arrow(false)
                .radius(0)
                .removeBorderWhenShadow(true)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .show(titleView);

        RecyclerView recyclerView = popupView.findViewById(R.id.rv_partition_view);
        SelectPartitionAdapter partitionAdapter = new SelectPartitionAdapter();
        // Four partitions are shown per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(partitionAdapter);
        partitionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the tapped item view is marked selected; this listener does not clear the
                // other items.
                view.setSelected(true);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Unbinds before the view is torn down, which nulls the bound fields and removes the click
        // listener.
        unbinder.unbind();
        super.onDestroyView();
    }
}
