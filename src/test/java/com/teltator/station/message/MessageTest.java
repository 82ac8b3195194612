/*
 * Drives the messages screen under Robolectric against the shared test server. Each test seeds
 * server state, either by posting requests with another user's seed token or by adding Store
 * messages directly. It then builds an activity, taps views through Host, and checks the rendered
 * rows, the unread dots or the Intent of the next started activity. The helpers at the bottom find
 * the visible tab's fragment view, wait for its RecyclerView to have rows, fetch a row's item view
 * by adapter position, and drag the SmartRefreshLayout to refresh or load more. Expected list
 * sizes are computed from the messages held in server.store().
 */
package com.teltator.station.message;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.SplashActivity;
import com.teltator.station.bean.FollowFansBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.MyMessageActivity;
import com.teltator.station.me.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages screen, its four tabs, following back a fan, marking all read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTestBase {

    @Test
    public void homeMessageIconOpensTheCommentsTabWhoseRowOpensTheNotesComments() throws Exception {
        // A comment on note 5, sent with seed-token-2, gives the app's user an unread comment
        // notice; the home dot and the comments tab are expected to show it.
        post("seed-token-2", "comment/commentOrReply", "{\"recordId\":5,\"oprType\":1,\"content\":\"配线讲得好\",\"contentImgs\":\"-1\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the home dot proves that the unread count has been fetched before the
        // messages screen is opened.
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.view_dot).isShown(), 5000));
        Host.click(main.findViewById(R.id.tv_message));
        MyMessageActivity messages = Host.startNext();
        RecyclerView list = shownList(messages);
        // With no "position" extra, the screen opens on page 0, the comments tab.
        assertEquals(0, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(Host.visibleText(row(list, 0)).contains("配线讲得好"));
        assertTrue(messages.findViewById(R.id.dot_comment).isShown());
        Host.click(row(list, 0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // Note 5 is the note commented on above; the row also passes current_tab 1 to the detail
        // screen.
        assertEquals(5, next.getIntExtra("note_id", 0));
        assertEquals(1, next.getIntExtra("current_tab", 0));
    }

    @Test
    public void meTabOpensTheMessagesWhoseLikeAndSystemRowsOpenTheUserAndTheNote() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message icon on the me tab is reached by first selecting that tab.
        Host.click(main.findViewById(R.id.ll_click_my));
        Host.click(main.findViewById(R.id.iv_message));
        MyMessageActivity messages = Host.startNext();
        Host.click(messages.findViewById(R.id.rl_like_collect));
        RecyclerView likes = shownList(messages);
        assertTrue(Host.visibleText(row(likes, 0)).contains("变电站老李"));
        Host.click(row(likes, 0));
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // User 2 is the sender of the first like or collect notice in the seeded store.
        assertEquals(2, user.getIntExtra("user_id", 0));
        Host.click(messages.findViewById(R.id.rl_system_message));
        RecyclerView notices = shownList(messages);
        assertTrue(Host.visibleText(row(notices, 0)).contains("你关注的作者发布了付费笔记，快去看看吧"));
        Host.click(row(notices, 0));
        Intent note = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(4, note.getIntExtra("note_id", 0));
    }

    /**
     * Each push oper_type is mapped to the tab position the splash screen must forward. For
     * example, "4" must open MyMessageActivity with position 2. The LinkedHashMap runs the cases
     * in the order written.
     */
    @Test
    public void aNotificationOpensTheTabItsTypeNamesWithTheUnreadDots() throws Exception {
        post("seed-token-2", "comment/commentOrReply", "{\"recordId\":5,\"oprType\":1,\"content\":\"通知前的评论\",\"contentImgs\":\"-1\"}");
        // The storage permissions are granted before any SplashActivity is built, so every splash
        // in the loop runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, Integer> tabs = new LinkedHashMap<>();
        tabs.put("1", 3);
        tabs.put("4", 2);
        tabs.put("5", 1);
        tabs.put("7", 0);
        for (Map.Entry<String, Integer> tab : tabs.entrySet()) {
            Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("oper_type", tab.getKey());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
            // Once the splash is finishing, it has queued its activity starts; the 8 s limit is in
            // Host time.
            assertTrue(Host.runUntil(splash::isFinishing, 8000));
            // getNextStartedActivity consumes the starts in order: the messages screen comes first
            // and MainActivity second, as the next assert checks.
            Intent open = shadowOf(splash).getNextStartedActivity();
            assertEquals(MyMessageActivity.class.getName(), open.getComponent().getClassName());
            assertEquals((int) tab.getValue(), open.getIntExtra("position", -1));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
        // The screen is built directly with position 3 to check the styling of the selected tab.
        // The selected label (system) is bold and the others are normal.
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("position", 3)).setup().get();
        assertEquals(3, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(Typeface.BOLD, ((TextView) messages.findViewById(R.id.tv_system_message)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) messages.findViewById(R.id.tv_comment)).getTypeface().getStyle());
        // The comment posted at the start still marks the comments tab as unread while another tab
        // is selected.
        assertTrue(Host.runUntil(() -> messages.findViewById(R.id.dot_comment).isShown(), 5000));
    }

    @Test
    public void commentNoticesRefreshAndLoadMore() throws Exception {
        // The screen is opened before the 11 comments are posted, so only a refresh can bring them
        // in.
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = shownList(messages);
        for (int i = 1; i <= 11; i++) {
            post("seed-token-2", "comment/commentOrReply", "{\"recordId\":1,\"oprType\":1,\"content\":\"第" + i + "条\",\"contentImgs\":\"-1\"}");
        }
        SmartRefreshLayout refresh = shownRefresh(messages);
        pull(refresh, 1);
        // A refresh shows the first page of 10 rows, newest first, so row 0 holds the eleventh
        // comment.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
        assertTrue(Host.visibleText(row(list, 0)).contains("第11条"));
        // Type 2 is the comment notice type, matching the rl_comment entry of the tab table
        // further down.
        int all = total(2);
        pull(refresh, -1);
        // The load more adds a second page of up to 10 rows. For example, with 25 comment notices
        // the list stops at 20; with 15 it stops at 15.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == Math.min(all, 20), 5000));
    }

    @Test
    public void aLoadMoreThatFailedFetchesTheSamePageOnTheNextPullOnEveryTab() {
        // The store is locked while its message list grows, so code that synchronizes on the same
        // store never sees it half-filled.
        synchronized (server.store()) {
            // This adds 60 messages for user 1. The type runs through 1, 2, 3, 4 in turn (i = 5
            // gives type 2), so each of the four types gets 15 more rows than the seed, which is
            // more than one page.
            for (int i = 0; i < 4 * 15; i++) {
                standin.server.Store.Message m = new standin.server.Store.Message();
                m.userId = 1;
                m.type = i % 4 + 1;
                m.fromUserId = 2;
                m.content = "第" + i + "条";
                m.time = "2020-01-01 00:00:00";
                server.store().messages.add(m);
            }
        }
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // Each tab's click target is paired with the notice type its list shows: comments 2, likes
        // and collects 1, fans 3, system 4.
        int[][] tabs = {{R.id.rl_comment, 2}, {R.id.rl_like_collect, 1}, {R.id.rl_fans, 3}, {R.id.rl_system_message, 4}};
        for (int[] tab : tabs) {
            Host.click(messages.findViewById(tab[0]));
            RecyclerView list = shownList(messages);
            SmartRefreshLayout refresh = shownRefresh(messages);
            // While "notice/noticeList" is in server.failing, the load more request fails. The
            // wait for RefreshState.None confirms that the failed attempt has ended.
            server.failing.add("notice/noticeList");
            pull(refresh, -1);
            assertTrue(Host.runUntil(() -> refresh.getState() == RefreshState.None, 5000));
            server.failing.remove("notice/noticeList");
            // The second pull must bring back the page that failed. The count then reaches two
            // pages, or all of that type if fewer.
            pull(refresh, -1);
            int all = total(tab[1]);
            assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == Math.min(all, 20), 5000));
        }
    }

    @Test
    public void fansTabFollowsBackANewFan() throws Exception {
        // Sets up, as seed-token-1, the follow state in which fan 3's row offers the "+关注" button,
        // as the asserts below check.
        post("seed-token-1", "user/followOpr", "{\"oprType\":2,\"beFollowUserId\":3}");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Host.click(messages.findViewById(R.id.rl_fans));
        RecyclerView fans = shownList(messages);
        // The bound data is read from the BaseQuickAdapter to confirm that row 0 is fan 3 before
        // tapping.
        FollowFansBean fan = (FollowFansBean) ((BaseQuickAdapter<?, ?>) fans.getAdapter()).getData().get(0);
        assertEquals(3, fan.fansUserId);
        TextView follow = row(fans, 0).findViewById(R.id.tv_follow_action);
        assertEquals("+关注", follow.getText().toString());
        Host.click(follow);
        // The row is looked up again on each poll, because the list may bind position 0 to a
        // different view after the change. "相互关注" is the label for a mutual follow.
        assertTrue(Host.runUntil(() -> "相互关注".equals(((TextView) row(fans, 0).findViewById(R.id.tv_follow_action)).getText().toString()), 5000));
        assertTrue(server.store().isFollowing(1, 3));
    }

    @Test
    public void markAllReadTakesTheUnreadMarksAndTheHomeDotAway() throws Exception {
        // A collect and a comment by user 2 leave unread notices in the like/collect tab and the
        // comments tab.
        post("seed-token-2", "note/collectOpr", "{\"oprType\":1,\"noteId\":5}");
        post("seed-token-2", "comment/commentOrReply", "{\"recordId\":5,\"oprType\":1,\"content\":\"未读评论\",\"contentImgs\":\"-1\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.view_dot).isShown(), 5000));
        Host.click(main.findViewById(R.id.tv_message));
        MyMessageActivity messages = Host.startNext();
        // Called only to wait until the first tab has loaded, so that the dots reflect the fetched
        // unread counts.
        shownList(messages);
        assertTrue(messages.findViewById(R.id.dot_like_collect).isShown());
        Host.click(messages.findViewById(R.id.tv_read_message));
        assertTrue(Host.runUntil(() -> !messages.findViewById(R.id.dot_like_collect).isShown(), 5000));
        for (int dot : new int[]{R.id.dot_comment, R.id.dot_fans, R.id.dot_system_message}) {
            assertFalse(messages.findViewById(dot).isShown());
        }
        // The server must also report zero unread notices for user 1, not just the screen.
        assertEquals(0, server.store().unreadNum(1));
        // The main activity is still alive behind the messages screen, and its dot must clear as
        // well.
        assertTrue(Host.runUntil(() -> !main.findViewById(R.id.view_dot).isShown(), 5000));
    }

    // ---- helpers ----

    /** The notices of the given type the user 1 has, read or not. */
    private static int total(int type) {
        // Counts every message addressed to user 1 with this type, read or unread. It reads the
        // store without taking its lock.
        int n = 0;
        for (standin.server.Store.Message m : server.store().messages) {
            n += m.userId == 1 && m.type == type ? 1 : 0;
        }
        return n;
    }

    /** The page of the tab shown. */
    private static View current(MyMessageActivity messages) {
        // Only the fragment of the selected ViewPager page has its user-visible hint set, so the
        // first visible fragment with a view is the shown tab.
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The list of the shown tab, once it has rows. */
    private static RecyclerView shownList(MyMessageActivity messages) {
        // A one-element array lets the lambda keep the RecyclerView it found. The lookup is
        // retried until the page exists, has an adapter and has at least one row, for up to 5 s.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(Host.runUntil(() -> (list[0] = current(messages).findViewById(R.id.common_recycle_view)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0, 5000));
        return list[0];
    }

    private static SmartRefreshLayout shownRefresh(MyMessageActivity messages) {
        return current(messages).findViewById(R.id.smart_refresh);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then running 100 ms lets the list lay out and bind a holder for this
        // position. Without it, findViewHolderForAdapterPosition could return null for an
        // off-screen row.
        list.scrollToPosition(position);
        Host.runFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drawn down (1: refresh) or, at the end of the list, up (-1: load more). */
    private static void pull(SmartRefreshLayout layout, int direction) {
        // Waits up to 3 s for any earlier refresh or load to settle. The result is not checked, so
        // the drag goes ahead even if the wait timed out.
        Host.runUntil(() -> layout.getState() == RefreshState.None, 3000);
        if (direction < 0) {
            // The list is scrolled to its end first, so an upward drag starts a load more instead
            // of scrolling the rows.
            layout.findViewById(R.id.common_recycle_view).scrollBy(0, 100000);
            Host.runFor(100);
        }
        // The drag starts at a quarter of the height for a refresh, or three quarters for a load
        // more. It then moves 20 steps of 30 px, 16 ms apart, and releases 600 px away. For
        // example, with a height of 800 a refresh goes from y 200 down to y 800.
        int x = layout.getWidth() / 2;
        int from = direction > 0 ? layout.getHeight() / 4 : layout.getHeight() * 3 / 4;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, from + direction * i * 30, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, from + direction * 600, 0));
        // Running 300 ms after the release lets the layout react and send its request.
        Host.runFor(300);
    }
}
