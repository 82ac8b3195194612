/*
 * Builds and shows MaterialDialog instances, each method creating a fresh dialog, attaching a
 * layout, list or message, and calling show() before it returns. Most methods return the shown
 * dialog so the caller can look up views inside it or dismiss it, while the message dialog reports
 * confirmation through IOnPositive instead. Bottom-sheet variants wrap their content height, and
 * several set a corner radius of 16. No state is kept between calls.
 */
package com.teltator.station.wegit.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teltator.station.R
import com.teltator.station.home.adapter.DividerDecoration
import com.teltator.station.home.adapter.LightningRechargeAdapter

class MyDialog {

    /**
     * Called only from the positive button of showMessageDialog, after that dialog has been
     * dismissed.
     */
    interface IOnPositive {
        fun onPositive()
    }

    @SuppressLint("CheckResult")
    fun setArticleMenuDialog(context: Context, items: List<CharSequence>) {
        val dialog = MaterialDialog(context)
        dialog.customView(R.layout.view_recycle_view, noVerticalPadding = true, horizontalPadding = false)

        val view = dialog.getCustomView()
        val recycleView = view.findViewById<RecyclerView>(R.id.common_recycle_view)
        dialog.cornerRadius(16f)
        dialog.show()
    }

    /**
     * Inflates the list layout directly instead of by layout id, so the RecyclerView is fully set
     * up with the adapter, a vertical layout manager and a divider before the dialog receives it.
     */
    fun showItems(context: Context, adapter: BaseQuickAdapter<*, *>): MaterialDialog {
        val dialog = MaterialDialog(context)
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_recycle_view, null)
        val view = inflate.findViewById<RecyclerView>(R.id.common_recycle_view)
        view.adapter = adapter
        view.layoutManager = LinearLayoutManager(context)
        val divider = DividerDecoration(ColorUtils.getColor(R.color.color_E3E3E3), 1)
        // Leaves out the divider after the final row, so it only separates items.
        divider.setDrawLastItem(false)
        view.addItemDecoration(divider)
        dialog.customView(view = inflate, noVerticalPadding = true)
        dialog.show()
        return dialog
    }
    /**
     *  分享对话框
     */
    fun showSharedDialog(context: Context): MaterialDialog {
        // No click handling is set here, so any actions inside dialog_shared have to be wired by
        // the caller on the returned dialog.
        val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.customView(
            R.layout.dialog_shared,
            noVerticalPadding = true
        )
        dialog.cornerRadius(16f)
        dialog.show()
        return dialog
    }

    /**
     * 计费套餐标识
     */
    fun showRechargeDialog(
        context: Context,
        lightningRechargeAdapter: LightningRechargeAdapter
    ): MaterialDialog {
        val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.customView(
            R.layout.dialog_lightning_recharge_view,
            noVerticalPadding = true
        )
        dialog.cornerRadius(16f)
        // getCustomView only works after the customView call above, so these two steps must stay
        // in this order.
        val inflate = dialog.getCustomView()
        val view = inflate.findViewById<RecyclerView>(R.id.lightning_set_meal_recycle)
        view.adapter = lightningRechargeAdapter
        // A horizontal, non-reversed layout makes the plans scroll sideways from the start.
        view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        dialog.show()
        return dialog
    }

    @SuppressLint("CheckResult")
    fun showBottomSheetDialog(context: Context, layoutId: Int): MaterialDialog {
        // Same as the other bottom-sheet methods, but for any layout id the caller passes in.
        val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.customView(
            layoutId,
            noVerticalPadding = true
        )
        dialog.cornerRadius(16f)
        dialog.show()
        return dialog
    }

    /**
     * 基础消息对话框
     */
    @SuppressLint("CheckResult")
    fun showMessageDialog(context: Context, content: String, iOnPositive: IOnPositive) {
        val dialog = MaterialDialog(context)
        dialog.message(text = content)
        // Dismisses the dialog before running the callback, so the callback can open another
        // dialog without this one still showing.
        dialog.positiveButton(text = "确定") {
            dialog.dismiss()
            iOnPositive.onPositive()
        }
        // Cancel only closes the dialog and never calls iOnPositive.
        dialog.negativeButton(text = "取消") {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 自定义基础布局
     */
    fun showCustomDialog(
        context: Context,
        layoutId: Int,
    ): MaterialDialog {
        // Shows a centered dialog rather than a bottom sheet, with no corner radius set here.
        val dialog = MaterialDialog(context)
        dialog.customView(layoutId, noVerticalPadding = true)
        dialog.show()
        return dialog
    }

    fun showTextDialog(_mActivity: Activity): MaterialDialog {
        // The Activity is used only as the dialog's Context.
        val dialog = MaterialDialog(_mActivity)
        dialog.customView(R.layout.dialog_text_content_view, noVerticalPadding = true)
        dialog.show()
        return dialog
    }
}
