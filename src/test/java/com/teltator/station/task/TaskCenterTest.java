/*
 * Robolectric tests for the task centre screen, checked against the test server's store
 * (server.store()). openTaskCentre logs in by setting a token, opens the main screen, switches to
 * the me tab, taps menu row 2, and waits until the sign-in task text is filled. todayCell finds
 * today's calendar cell by rebuilding the month's cell list with CalendarTool, on the assumption
 * that the screen's grid uses the same list after 7 header cells. The last two tests use
 * CalendarTool and CalendarAdapter directly, without the screen, to check month layout and the
 * sign-in and gift-box marks.
 */
package com.teltator.station.task;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.bean.TaskResultBean;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.InviteActivity;
import com.teltator.station.me.TaskCenterActivity;
import com.teltator.station.me.adapter.CalendarAdapter;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.CalendarTool;
import com.teltator.station.wegit.DateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Task centre (me tab menu item 2): calendar, balances, tasks, daily sign-in, the tip dialogs. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest extends AppTestBase {

    /** From the app's start: the me tab's menu item 2. */
    private static TaskCenterActivity openTaskCentre(String token) {
        // The token picks which seeded account is logged in; the first test reads user 1 from the
        // store, so it relies on seed-token-1 belonging to that user.
        UserInfoManager.of().setToken(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_click_my));
        RecyclerView menu = main.findViewById(R.id.rv_menu_view);
        tapRow(menu, 2);
        TaskCenterActivity task = Host.startNext();
        // Waits up to 5000 ms; the assertion fails if the text never appears, instead of the tests
        // going on with an empty screen.
        assertTrue(Host.runUntil(() -> text(task, R.id.tv_sign_task_desc).length() > 0, 5000));
        return task;
    }

    /** The calendar cell of today's date (the grid starts with the 7 weekday headers). */
    private static View todayCell(TaskCenterActivity task) {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0 and getDateEntityList takes months counted from 1, so May
        // (4) is passed as 5.
        List<DateEntity> month = new CalendarTool(task).getDateEntityList(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        int index = 0;
        // Cells of the months before and after are skipped, because a day number alone could match
        // one of them, such as the 30th of the month before shown in the first week. The loop has
        // no upper bound, so a date missing from the list ends it with an index exception.
        while (!month.get(index).isSelfMonthDate || month.get(index).day != now.get(Calendar.DAY_OF_MONTH)) {
            index++;
        }
        RecyclerView grid = task.findViewById(R.id.calendar_recycle_view);
        // The 7 weekday headers come first in the grid, so entity index i sits at adapter position
        // 7 + i; findViewByPosition gives a view only for positions that are laid out.
        return grid.getLayoutManager().findViewByPosition(7 + index);
    }

    @Test
    public void taskCentreShowsTheMonthBalancesAndTasksWhoseButtonsOpenTheirScreens() {
        TaskCenterActivity task = openTaskCentre("seed-token-1");
        Store.User user = server.store().user(1);
        Calendar now = Calendar.getInstance();
        // The month is not zero-padded, so May 2024 gives 2024年5月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(task, R.id.tv_current_date));
        assertEquals(String.valueOf(user.lightningVal), text(task, R.id.tv_lightning_num));
        assertEquals("发布笔记 +10闪光", text(task, R.id.tv_note_task_desc));
        assertEquals("邀请好友注册 +20闪光", text(task, R.id.tv_invite_task_desc));

        Host.click(task.findViewById(R.id.tv_note_status));
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // screen started by the second click.
        assertEquals(PublishActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Host.click(task.findViewById(R.id.tv_invite_status));
        assertEquals(InviteActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInMarksTodayAddsTheFlashAndASecondSignInIsRefused() {
        TaskCenterActivity task = openTaskCentre("seed-token-2");
        // The balance is read before signing in so that the reward can be checked relative to it;
        // seed-token-2 must not be signed in today, which the next two asserts confirm.
        int flash = Integer.parseInt(text(task, R.id.tv_flash_num));
        assertEquals("签到", text(task, R.id.tv_user_sign));
        assertEquals(View.GONE, todayCell(task).findViewById(R.id.iv_sign_status).getVisibility());

        Host.click(task.findViewById(R.id.tv_user_sign));
        // The condition waits for a dialog that holds tv_flash_value, so another dialog shown in
        // the meantime does not count.
        assertTrue(Host.runUntil(() -> Host.shownDialog() != null && Host.shownDialog().findViewById(R.id.tv_flash_value) != null, 5000));
        Dialog dialog = Host.shownDialog();
        assertEquals("+5", ((TextView) dialog.findViewById(R.id.tv_flash_value)).getText().toString());
        Host.click(dialog.findViewById(R.id.tv_submit));
        assertTrue(Host.runUntil(() -> text(task, R.id.tv_user_sign).equals("已签到"), 5000));
        // A balance of 12 before signing in must read 17 here.
        assertEquals(String.valueOf(flash + 5), text(task, R.id.tv_flash_num));
        ImageView mark = todayCell(task).findViewById(R.id.iv_sign_status);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // The Robolectric shadow of the drawable gives the resource id it was loaded from, which
        // distinguishes the sign-in mark from the gift-box icons.
        assertEquals(R.drawable.icon_task_sign, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // A second tap must only show the refusal toast; the balance check after it shows that no
        // second reward was added.
        Host.click(task.findViewById(R.id.tv_user_sign));
        assertTrue(Host.runUntil(() -> "今天已经签到过了，明天再来吧".equals(Host.toast()), 5000));
        assertEquals(String.valueOf(flash + 5), text(task, R.id.tv_flash_num));
    }

    @Test
    public void flashTipShowsTheServersRulesText() {
        TaskCenterActivity task = openTaskCentre("seed-token-1");
        Host.click(task.findViewById(R.id.iv_flash_tip));
        // The tip dialog is read right away with no wait, so it must be shown by the click itself;
        // its text must equal the server's settings.
        Dialog dialog = Host.shownDialog();
        assertEquals("闪光的使用与来源", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals(server.store().settings.flashLightDesc, ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        Host.click(dialog.findViewById(R.id.tv_dialog_dismiss));
        assertTrue(Host.shownDialog() == null);
    }

    @Test
    public void monthsHaveTheirLengthAndStartOnTheirWeekdayInWholeWeeks() {
        CalendarTool tool = new CalendarTool(RuntimeEnvironment.getApplication());
        // {year, month, days, days of the month before shown in the first week (Sunday first)}
        int[][] months = {{2024, 2, 29, 4}, {2023, 2, 28, 3}, {2024, 9, 30, 0}, {2025, 3, 31, 6}};
        for (int[] m : months) {
            List<DateEntity> cells = tool.getDateEntityList(m[0], m[1]);
            int self = 0;
            for (DateEntity cell : cells) {
                self += cell.isSelfMonthDate ? 1 : 0;
            }
            assertEquals(m[2], self);
            // Padding fills whole weeks: February 2024 has 4 leading days and 29 days, 33 cells,
            // so the list must round up to 35.
            assertEquals(0, cells.size() % 7);
            assertTrue(cells.get(m[3]).isSelfMonthDate);
            assertEquals(1, cells.get(m[3]).day);
            // The first cell belongs to the month only when there are no leading days, as in
            // September 2024.
            assertEquals(m[3] == 0, cells.get(0).isSelfMonthDate);
        }
    }

    @Test
    public void signedDaysAndGiftBoxesAreMarkedOnTheirDates() {
        // A bare Activity hosts the grid, so the adapter is tested without the task centre or its
        // server calls.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        host.setContentView(grid);
        // This grid has no weekday headers, so position i is entity i, unlike todayCell's offset
        // of 7.
        grid.setLayoutManager(new GridLayoutManager(host, 7));
        CalendarAdapter adapter = new CalendarAdapter();
        adapter.setList(new CalendarTool(host).getDateEntityList(2024, 5)); // 1 May 2024 is a Wednesday: 3 leading days
        grid.setAdapter(adapter);
        List<TaskResultBean.SignBoxInfo> marks = new ArrayList<>();
        // The assertions below tie show type 1 to icon_task_sign, 2 to icon_sign_box_open and 3 to
        // icon_sign_box. 30 April checks that a date from the month before, shown in the first
        // week, is marked too.
        String[][] given = {{"2024-05-02", "1"}, {"2024-05-07", "2"}, {"2024-05-14", "3"}, {"2024-04-30", "1"}};
        for (String[] g : given) {
            TaskResultBean.SignBoxInfo info = new TaskResultBean.SignBoxInfo();
            info.setDays(g[0]);
            info.setShowType(Integer.parseInt(g[1]));
            marks.add(info);
        }
        adapter.setGiftBoxDaysList(marks);
        // An exact 1080 by 4000 size lets all 5 rows be laid out, so findViewByPosition returns a
        // view for each of the 35 positions (3 leading days plus 31 days, rounded up to whole
        // weeks).
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);

        int[] icons = new int[35];
        for (int i = 0; i < 35; i++) {
            ImageView mark = grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_sign_status);
            // Hidden marks are recorded as 0, so the count below includes only visible icons.
            icons[i] = mark.getVisibility() == View.VISIBLE ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
        }
        assertEquals(R.drawable.icon_task_sign, icons[2]); // 30 April, shown in the first week
        // Day d of May sits at 3 + (d - 1): 2 May is index 4, 7 May is 9 and 14 May is 16.
        assertEquals(R.drawable.icon_task_sign, icons[3 + 1]);
        assertEquals(R.drawable.icon_sign_box_open, icons[3 + 6]);
        assertEquals(R.drawable.icon_sign_box, icons[3 + 13]);
        int shown = 0;
        for (int icon : icons) {
            shown += icon != 0 ? 1 : 0;
        }
        // Exactly 4 visible marks means that no date other than the 4 given was marked.
        assertEquals(4, shown);
    }
}
