/*
 * Runs a report screen for either a comment or a note. The target id and report type come from the
 * launching intent. The user picks a reason from a list and types up to 200 characters, with a
 * live count shown. On submit it posts JSON to a comment or note endpoint, shows a loading dialog
 * while waiting, then a success tip. The screen closes itself 1.5 seconds later.
 */
package com.teltator.station.home;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.home.adapter.ReportAdapter;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.OnError;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Arrays;

import rxhttp.wrapper.param.RxHttp;

public class ReportActivity extends BaseActivity
{
    @BindView(R.id.report_recycle_view)
    RecyclerView mReportRecycle;
    @BindView(R.id.layout_input_report)
    QMUILinearLayout qmuiLinearLayout;
    @BindView(R.id.tv_text_length)
    TextView mTvTextLength;
    @BindView(R.id.et_input_report)
    EditText mEtInputReport;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * A value of 1 selects the comment reason list, the comment endpoint and the "recordId" key.
     * Any other value selects the note list, the note endpoint and the "noteId" key.
     */
    private int reportType;
    /**
     * One-based index of the chosen reason, sent as "reportType". It starts at 1 to match row 0,
     * which is preselected below.
     */
    private int currentPosition = 1;
    /**
     * Falls back to -1 when the intent has no "note_id" extra, and is sent unchanged.
     */
    private int noteId;

    @Override
    protected void initView()
    {
        ImmersionBar.with(this).titleBar(R.id.rl_title).init();
        mTvTitle.setText("举报");
        noteId = getIntent().getIntExtra("note_id", -1);
        reportType = getIntent().getIntExtra("report_type", 0);
        qmuiLinearLayout.setRadius(10);
        qmuiLinearLayout.setBorderColor(ColorUtils.getColor(R.color.color_CACACA));
        qmuiLinearLayout.setBorderWidth(1);
        String[] reportArray = reportType == 1 ? getResources().getStringArray(R.array.report_string_comment) : getResources().getStringArray(R.array.report_string);
        ReportAdapter reportAdapter = new ReportAdapter(Arrays.asList(reportArray));
        mReportRecycle.setLayoutManager(new LinearLayoutManager(this));
        mReportRecycle.setAdapter(reportAdapter);
        reportAdapter.setCurrentPosition(0);
        reportAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                // Converts the adapter's zero-based row to the one-based value the request sends,
                // e.g. tapping the third row (position 2) stores 3.
                currentPosition = position + 1;
                reportAdapter.setCurrentPosition(position);
            }
        });
        mEtInputReport.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Past 200 characters the text is cut back to 200. That setText re-enters this
                // method with exactly 200 characters, so the counter is refreshed by the else
                // branch on that pass.
                if (s.toString().length() > 200)
                {
                    mEtInputReport.setText(s.toString().substring(0, 200));
                    // setText resets the cursor, so it is moved back to the end of the truncated
                    // text.
                    mEtInputReport.setSelection(200);
                    ToastUtils.showShort("您最多能输入200个字");
                } else
                {
                    mTvTextLength.setText(getString(R.string.string_input_content_length, s.toString().length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_report;
    }

    @OnClick(R.id.tv_submit_report)
    public void onViewClick()
    {
        // Only an empty field is rejected; whitespace-only text passes this check.
        if (ObjectUtils.isEmpty(mEtInputReport.getText().toString()))
        {
            ToastUtils.showShort("请填写举报原因");
            return;
        }
        String url;
        String key;
        if (reportType == 1)
        {
            url = "https://www.api-host.example/power/api/comment/report";
            key = "recordId";
        } else
        {
            url = "https://www.api-host.example/power/api/home/reportNote";
            key = "noteId";
        }
        // doOnSubscribe and doFinally pair the loading dialog with the request, so it closes on
        // success, error or disposal. Results are observed on the main thread because both
        // callbacks touch the UI. RxLife ties the subscription to this activity's lifecycle.
        // Errors arrive through OnError and their message is shown as a toast.
        RxHttp.postJson(url)
                .add(key, noteId)
                .add("reportContent", mEtInputReport.getText().toString())
                .add("reportType", currentPosition)
                .asResponse(BaseResult.class)
                .doOnSubscribe(disposable -> showLoadingDialog("提交中"))
                .doFinally(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(baseResult -> showSuccessDialog(), (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
    }

    /**
     * 显示提交成功Dialog
     */
    private void showSuccessDialog()
    {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setTipWord("提交成功")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .create();
        tipDialog.show();

        // Posting to the main looper keeps the dismiss and finish on the UI thread after the 1500
        // ms delay.
        new Handler(getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The tip may already be gone by the time this runs, so it is dismissed only if
                // still showing before the activity finishes.
                if (tipDialog.isShowing())
                {
                    tipDialog.dismiss();
                }
                ReportActivity.this.finish();
            }
        }, 1500);
    }
}
