/*
 * Drives ReportActivity directly with the same extras the note and comment menus put in its
 * intent, as user 2. The reasons list is read from string arrays to check which list is shown.
 * Submits are checked through the last report in the server store, and refusals through the toast
 * and an unchanged report count.
 */
package com.teltator.station.home;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.util.UserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reporting a note (from its menu) or a comment: reasons, the 200-character text, an empty text refused. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTestBase {

    @Before
    public void userTwo() {
        // Every report here is sent as user 2.
        UserInfoManager.of().setToken("seed-token-2");
    }

    /** The report screen as the note and comment menus start it. */
    static ReportActivity report(int id, int type) {
        // report_type 0 shows the note reasons and 1 the comment reasons; the id goes in note_id
        // in both cases.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("note_id", id).putExtra("report_type", type);
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    static List<String> reasons(int array) {
        return Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(array));
    }

    @Test
    public void noteReportSendsTheChosenReasonAndText() {
        ReportActivity report = report(6, 0);
        RecyclerView list = report.findViewById(R.id.report_recycle_view);
        assertEquals(reasons(R.array.report_string), Host.visibleText(list));
        // Choosing the third reason, index 2, records reportType 3.
        Host.click(list.getChildAt(2));
        assertTrue(list.getChildAt(2).findViewById(R.id.iv_check_report).isSelected());
        ((EditText) report.findViewById(R.id.et_input_report)).setText("标题党");
        Host.click(report.findViewById(R.id.tv_submit_report));
        assertTrue(Host.runUntil(report::isFinishing, 5000));
        Store.Report sent = server.store().reports.get(server.store().reports.size() - 1);
        assertEquals(6, sent.recordId);
        assertEquals(3, sent.reportType);
        assertEquals("标题党", sent.reportContent);
    }

    @Test
    public void commentReportUsesTheCommentReasonsAndEndpoint() {
        ReportActivity report = report(4, 1);
        assertEquals(reasons(R.array.report_string_comment), Host.visibleText(report.findViewById(R.id.report_recycle_view)));
        ((EditText) report.findViewById(R.id.et_input_report)).setText("人身攻击");
        Host.click(report.findViewById(R.id.tv_submit_report));
        assertTrue(Host.runUntil(report::isFinishing, 5000));
        Store.Report sent = server.store().reports.get(server.store().reports.size() - 1);
        assertEquals(4, sent.recordId);
        assertEquals("人身攻击", sent.reportContent);
        // A comment report is stored with a type other than 1, unlike the note report.
        assertTrue(sent.type != 1);
    }

    @Test
    public void emptyTextIsRefused() {
        ReportActivity report = report(6, 0);
        int reports = server.store().reports.size();
        // Nothing is typed, so the submit is refused with a toast, the screen stays open, and no
        // report is added.
        Host.click(report.findViewById(R.id.tv_submit_report));
        Host.runFor(300);
        assertEquals("请填写举报原因", Host.toast());
        assertFalse(report.isFinishing());
        assertEquals(reports, server.store().reports.size());
    }

    @Test
    public void textIsCutAt200Characters() {
        ReportActivity report = report(6, 0);
        EditText text = report.findViewById(R.id.et_input_report);
        char[] long250 = new char[250];
        Arrays.fill(long250, '长');
        text.setText(new String(long250));
        // 250 characters set at once are cut to 200, and the counter shows 200/200.
        assertEquals(200, text.getText().length());
        assertTrue(Host.visibleText(report.getWindow().getDecorView()).contains("200/200"));
    }
}
