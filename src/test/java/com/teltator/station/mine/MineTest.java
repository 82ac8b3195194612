/*
 * Exercises the me area's list screens under Robolectric against the shared test server. Tests
 * lock and change server.store() to seed data, open an activity, and find a row by its visible
 * text. They then tap children, swipe or confirm dialogs, and check the store or the next started
 * Intent. Swipes call the QMUI swipe callback found by reflection instead of replaying a gesture.
 * twoPagesOfEach, loadsAfterAFailure and loadMore check paging: a failed second-page request
 * listed in server.failing must be asked for again on the next pull. noStaleLabels checks that
 * recycled rows clear their label text.
 */
package com.teltator.station.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.recyclerView.QMUIRVItemSwipeAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.CheckReasonActivity;
import com.teltator.station.me.DraftActivity;
import com.teltator.station.me.FlashRecordActivity;
import com.teltator.station.me.MyBuysActivity;
import com.teltator.station.me.MyCollectsActivity;
import com.teltator.station.me.MyFansActivity;
import com.teltator.station.me.MyFollowActivity;
import com.teltator.station.me.MyHistoryActivity;
import com.teltator.station.me.PowerDataCenterActivity;
import com.teltator.station.me.PowerStationActivity;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.publish.PublishTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import standin.host.Host;
import standin.server.Store;

import static com.teltator.station.publish.PublishTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.Host.findText;

/** The me area's lists: collections, history, follows, fans, drafts, bought notes, my notes, data centre. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {

    static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The list row (a child of the RecyclerView) showing the text, scrolled to if need be. */
    static View row(Activity a, String text) {
        View screen = a.getWindow().getDecorView();
        // Only the first RecyclerView in the window's view tree is searched, so screens with
        // several lists are matched on that one.
        RecyclerView list = first(screen, RecyclerView.class);
        Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        // Positions are scrolled to one by one until the text is on screen or every position has
        // been tried. The 100 ms run lets each new row bind.
        for (int i = 0; findText(screen, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.runFor(100);
        }
        View view = waitFor(screen, text);
        // The climb stops at the direct child of the RecyclerView, which is the item view that
        // taps and swipes work on.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static Intent started() {
        // Peeking does not consume the start; the second call then takes it, so each started()
        // uses up exactly one start.
        assertTrue(Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> type, String key, int value) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check for any expected value other than
        // -1.
        assertEquals(value, intent.getIntExtra(key, -1));
    }

    /** A swipe of the row: QMUI's swipe helper hands it to the screen's callback (the gesture is the library's). */
    static void swipe(Activity a, View row) throws ReflectiveOperationException {
        // getDeclaredField looks only at the activity's own class, so each screen passed here must
        // declare a field named "swipeAction" itself.
        Field field = a.getClass().getDeclaredField("swipeAction");
        field.setAccessible(true);
        Object action = field.get(a);
        Field callback = QMUIRVItemSwipeAction.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        RecyclerView list = (RecyclerView) row.getParent();
        ((QMUIRVItemSwipeAction.Callback) callback.get(action)).onSwiped(list.getChildViewHolder(row), 1);
        Host.runFor(300);
    }

    static void tapChild(View row, int id) {
        Host.click(row.findViewById(id));
    }

    static void submitCustomDialog() {
        // Confirms whichever dialog Host reports as shown, by tapping its tv_submit view.
        Host.click(Host.shownDialog().findViewById(R.id.tv_submit));
    }

    static Store.Note note(int id) {
        // Reads under the store's lock; the result is null once the note has been deleted, which
        // the tests poll for.
        synchronized (server.store()) {
            return server.store().note(id);
        }
    }

    /**
     * The list argument is evaluated by the caller before the lock is taken; only the scan runs
     * under the lock.
     */
    static boolean marked(java.util.List<Store.UserNote> marks, int userId, int noteId) {
        synchronized (server.store()) {
            return marks.stream().anyMatch(m -> m.userId == userId && m.noteId == noteId);
        }
    }

    static boolean follows(int userId, int followUserId) {
        synchronized (server.store()) {
            return server.store().follows.stream().anyMatch(f -> f.userId == userId && f.followUserId == followUserId);
        }
    }

    /**
     * More than a page of each of user 1's lists, after the rows there: notes (collected, seen and
     * bought) and drafts, the first shown of each labelled, flash records, fans and follows.
     */
    static void twoPagesOfEach() {
        synchronized (server.store()) {
            Store store = server.store();
            // Note 100 acts as a marker, so a second call against the same store adds nothing.
            if (store.note(100) != null) {
                return;
            }
            // Adds 22 notes, ids 100 to 121. i % 11 == 10 labels ids 110 and 121, the last of each
            // group of 11. The first 11 are given examineState 2 and the other 11 examineState 0,
            // the state recalled drafts end up in below.
            for (int i = 0; i < 22; i++) {
                Store.Note n = new Store.Note();
                n.noteId = 100 + i;
                n.userId = 1;
                n.title = i % 11 == 10 ? "有标签的旧笔记" : "旧笔记";
                n.labels = i % 11 == 10 ? Arrays.asList("旧") : n.labels;
                n.pushTime = "2000-01-01 00:00";
                n.examineState = i < 11 ? 2 : 0;
                store.notes.add(n);
                if (i < 11) {
                    // Inserting at index i places notes 100 to 110 at positions 0 to 10 in order.
                    // Labelled note 110 is therefore the first row of a second 10-row page, where
                    // a recycled view could still carry an earlier row's labels.
                    store.collects.add(i, new Store.UserNote(1, n.noteId, n.pushTime));
                    store.history.add(i, new Store.UserNote(1, n.noteId, n.pushTime));
                    Store.Purchase bought = new Store.Purchase();
                    bought.userId = 1;
                    bought.noteId = n.noteId;
                    // Purchases and flash records go to the front one by one, so they end up in
                    // reverse order. Each kind gets 11, more than a 10-row page.
                    store.purchases.add(0, bought);
                    Store.Record flash = new Store.Record();
                    flash.userId = 1;
                    flash.kind = 1;
                    flash.title = "旧记录";
                    store.records.add(0, flash);
                }
                // Every pass adds one fan row (user 4 following user 1) and one follow of a
                // distinct user 1000 + i. That gives 22 of each, more than the 20-row page of
                // those lists.
                Store.Follow fan = new Store.Follow();
                fan.userId = 4;
                fan.followUserId = 1;
                store.follows.add(0, fan);
                Store.Follow follow = new Store.Follow();
                follow.userId = 1;
                follow.followUserId = 1000 + i;
                store.follows.add(0, follow);
            }
        }
    }

    /** A pull for more (again if the list closed it before it began), and its end (shown or failed). */
    static void loadMore(SmartRefreshLayout refresh) {
        // autoLoadMore can be refused, or closed before it starts, so it is retried until the
        // state leaves None within a second, for up to 5 s. The second wait is for the load to
        // end, whether shown or failed.
        assertTrue(Host.runUntil(() -> refresh.autoLoadMore()
                && Host.runUntil(() -> refresh.getState() != RefreshState.None, 1000), 5000));
        assertTrue(Host.runUntil(() -> refresh.getState() == RefreshState.None, 5000));
    }

    static SmartRefreshLayout refreshOf(View list) {
        // Climbs parents from the view until it reaches the enclosing SmartRefreshLayout.
        return list instanceof SmartRefreshLayout ? (SmartRefreshLayout) list : refreshOf((View) list.getParent());
    }

    /** A list of two pages: its second page fails once, then comes at the next pull. */
    static RecyclerView loadsAfterAFailure(RecyclerView list, String path, int pageSize) {
        // The first page must hold exactly pageSize rows before the paging check starts.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == pageSize, 5000));
        Host.runFor(1100); // the first page closes its refresh a second after it came
        // Only the first load more runs while the path is listed as failing. The next one must ask
        // again for the page that failed, so the count rises above the first page.
        server.failing.add(path);
        loadMore(refreshOf(list));
        server.failing.remove(path);
        loadMore(refreshOf(list));
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() > pageSize, 5000));
        return list;
    }

    /** The screen (user 1's own page for the user centre), its list as loadsAfterAFailure leaves it. */
    static RecyclerView loadsAfterAFailure(Class<? extends Activity> type, String path, int pageSize) {
        // user_id 1 is set for every screen; the user centre reads it to show user 1's own page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("user_id", 1);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        return loadsAfterAFailure(first(a.getWindow().getDecorView(), RecyclerView.class), path, pageSize);
    }

    /** Scrolled through, no unlabelled note shows the labels of the row its view showed before. */
    static void noStaleLabels(RecyclerView list) {
        // Every position is scrolled to, and every attached row is checked. Each row titled "旧笔记",
        // one of the unlabelled notes, must show an empty label.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.runFor(50);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if ("旧笔记".contentEquals(((TextView) row.findViewById(R.id.tv_article_title)).getText())) {
                    assertEquals("", text(row, R.id.tv_article_label));
                }
            }
        }
    }

    // ---- jobs ----

    @Test
    public void myCollectionsOpenANoteAndASwipeRemovesOne() throws Exception {
        synchronized (server.store()) {
            // Marks note 2 as collected by user 1, so the swipe has a row to remove.
            Store.mark(server.store().collects, 1, 2, true);
        }
        MyCollectsActivity collects = open(MyCollectsActivity.class);
        swipe(collects, row(collects, "主变巡视要点"));
        // The swipe only opens a confirm dialog; the removal happens after submitting it.
        submitCustomDialog();
        assertTrue(Host.runUntil(() -> findText(collects.getWindow().getDecorView(), "主变巡视要点") == null, 5000));
        assertFalse(marked(server.store().collects, 1, 2));
        // the row below moved up and still opens its own note
        Host.click(row(collects, "倒闸操作票填写规范（付费）"));
        assertStarted(ArticleDetailActivity.class, "note_id", 4);
    }

    @Test
    public void myHistoryShowsTheRowActionsAndIsCleared() {
        MyHistoryActivity history = open(MyHistoryActivity.class);
        View row = row(history, "倒闸操作票填写规范（付费）");
        // ll_show_action opens the row's action dialog, whose entries are checked and then
        // dismissed.
        tapChild(row, R.id.ll_show_action);
        View dialog = Host.shownDialog().getWindow().getDecorView();
        assertNotNull(waitFor(dialog, "取消关注"));
        assertNotNull(findText(dialog, "举报"));
        Host.shownDialog().dismiss();
        // tv_sub_title starts clearing the history, which PublishTest.confirm accepts; the
        // empty-list text then shows.
        Host.click(history.findViewById(R.id.tv_sub_title));
        PublishTest.confirm();
        assertNotNull(waitFor(history.getWindow().getDecorView(), "暂无浏览记录"));
        assertFalse(marked(server.store().history, 1, 4));
    }

    @Test
    public void myFollowsUnfollowAndMyFansFollowBack() {
        MyFollowActivity followsScreen = open(MyFollowActivity.class);
        View row = row(followsScreen, "配网阿芳");
        // The avatar opens user 3's page, and started() consumes that start. The same row view is
        // then reused for the follow button.
        tapChild(row, R.id.iv_user_avatar);
        assertStarted(UserCenterActivity.class, "user_id", 3);
        tapChild(row, R.id.tv_follow_action);
        // On the follows screen, the button unfollows, and the row leaves the list once the server
        // no longer has the follow.
        assertTrue(Host.runUntil(() -> !follows(1, 3), 5000));
        assertTrue(Host.runUntil(() -> findText(followsScreen.getWindow().getDecorView(), "配网阿芳") == null, 5000));

        // The fans screen lists user 3 again; its button follows user 3 back.
        MyFansActivity fans = open(MyFansActivity.class);
        tapChild(row(fans, "配网阿芳"), R.id.tv_follow_action);
        assertTrue(Host.runUntil(() -> follows(1, 3), 5000));
    }

    @Test
    public void myDraftsContinueInThePublishScreenAndDelete() throws Exception {
        // Note 90 has no examine state set here; the drafts screen is expected to list it.
        Store.Note draft = new Store.Note();
        synchronized (server.store()) {
            draft.noteId = 90;
            draft.userId = 1;
            draft.title = "未完成的草稿";
            draft.content = "草稿正文";
            draft.pushTime = Store.now();
            server.store().notes.add(draft);
        }
        DraftActivity drafts = open(DraftActivity.class);
        Host.click(row(drafts, "未完成的草稿"));
        Intent intent = started();
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        // A draft row opens the publish screen with is_draft true, so editing continues there.
        assertTrue(intent.getBooleanExtra("is_draft", false));

        swipe(drafts, row(drafts, "未完成的草稿"));
        submitCustomDialog();
        assertTrue(Host.runUntil(() -> note(90) == null, 5000));
        assertTrue(Host.runUntil(() -> findText(drafts.getWindow().getDecorView(), "未完成的草稿") == null, 5000));
    }

    @Test
    public void myBoughtNotesOpenTheNote() {
        MyBuysActivity buys = open(MyBuysActivity.class);
        Host.click(row(buys, "倒闸操作票填写规范（付费）"));
        assertStarted(ArticleDetailActivity.class, "note_id", 4);
    }

    @Test
    public void myNotesOfferTheActionsOfTheirReviewState() {
        synchronized (server.store()) {
            // Note 5 is made refused (examineState 3), with a remark and examineFailOprType 2, so
            // its row offers the reason button.
            Store.Note refused = server.store().note(5);
            refused.examineState = 3;
            refused.examineRemarks = "图片不清晰";
            refused.examineFailOprType = 2;
        }
        PowerStationActivity station = open(PowerStationActivity.class);
        // in review: recalled to the drafts
        tapChild(row(station, "待审核的笔记"), R.id.tv_delete_or_edit);
        submitCustomDialog();
        assertTrue(Host.runUntil(() -> note(7).examineState == 0, 5000));
        assertTrue(Host.runUntil(() -> findText(station.getWindow().getDecorView(), "待审核的笔记") == null, 5000));
        // refused: its reason, then restored
        View refused = row(station, "10kV配电线路故障查找");
        tapChild(refused, R.id.tv_check_reason);
        Intent reason = started();
        assertEquals(CheckReasonActivity.class.getName(), reason.getComponent().getClassName());
        // The reason screen is built from the started Intent and must show the remark set above.
        Activity check = Robolectric.buildActivity(CheckReasonActivity.class, reason).setup().get();
        assertNotNull(findText(check.getWindow().getDecorView(), "图片不清晰"));
        // On the refused note, the same button restores it, after confirmation, to examineState 2.
        tapChild(refused, R.id.tv_delete_or_edit);
        submitCustomDialog();
        assertTrue(Host.runUntil(() -> note(5).examineState == 2, 5000));
        // approved: deleted
        tapChild(row(station, "继电保护入门笔记"), R.id.tv_delete_or_edit);
        submitCustomDialog();
        assertTrue(Host.runUntil(() -> note(1) == null, 5000));
        assertTrue(Host.runUntil(() -> findText(station.getWindow().getDecorView(), "继电保护入门笔记") == null, 5000));
    }

    @Test
    public void myNotesRefreshWhenANoteIsPublished() {
        PowerStationActivity station = open(PowerStationActivity.class);
        // Waits for the list to load before publishing, so the later wait can only pass through a
        // refresh.
        row(station, "10kV配电线路故障查找");
        PublishActivity publish = PublishTest.openPublish();
        ((android.widget.EditText) findText(publish.getWindow().getDecorView(), "请输入标题")).setText("新发的笔记");
        PublishTest.write(publish, "正文");
        PublishTest.pickModule(publish, "学习");
        Host.click(publish.findViewById(R.id.tv_publish));
        // The new note appears on the station screen that was already open, without reopening it.
        assertNotNull(waitFor(station.getWindow().getDecorView(), "新发的笔记"));
    }

    @Test
    public void theDataCentreShowsANotesFigures() {
        PowerStationActivity station = open(PowerStationActivity.class);
        // When note 5 is not refused, tv_check_reason opens the data centre for that note instead
        // of the reason screen.
        tapChild(row(station, "10kV配电线路故障查找"), R.id.tv_check_reason);
        Intent intent = started();
        assertEquals(PowerDataCenterActivity.class.getName(), intent.getComponent().getClassName());
        PowerDataCenterActivity centre = Robolectric.buildActivity(PowerDataCenterActivity.class, intent).setup().get();
        // 300 is the read figure of the seeded note 5, polled until the data centre has fetched
        // it.
        assertTrue(Host.runUntil(() -> "300".contentEquals(((android.widget.TextView) centre.findViewById(R.id.tv_read_value)).getText()), 5000));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainAndNoRowKeepsTheLabelsOfAnother() {
        // Page sizes are 10 for the note and record lists and 20 for follows and fans.
        twoPagesOfEach();
        loadsAfterAFailure(MyBuysActivity.class, "order/buyNoteRecord", 10);
        noStaleLabels(loadsAfterAFailure(MyCollectsActivity.class, "user/collectNoteList", 10));
        noStaleLabels(loadsAfterAFailure(DraftActivity.class, "note/draftList", 10));
        loadsAfterAFailure(MyHistoryActivity.class, "user/historyBrowse", 10);
        loadsAfterAFailure(PowerStationActivity.class, "note/myNoteList", 10);
        loadsAfterAFailure(UserCenterActivity.class, "user/pushNoteList", 10);
        loadsAfterAFailure(FlashRecordActivity.class, "user/flashLightDetail", 10);
        loadsAfterAFailure(MyFollowActivity.class, "user/followList", 20);
        // fans: past the last page, a follow back reloads the first page and more can load again
        RecyclerView fans = loadsAfterAFailure(MyFansActivity.class, "user/fansList", 20);
        // With 22 fans, the second page was the last, so this pull loads nothing more.
        loadMore(refreshOf(fans));
        // A follow back reloads only the first page of 20, after which loading more works again.
        tapChild(fans, 2, R.id.tv_follow_action);
        assertTrue(Host.runUntil(() -> fans.getAdapter().getItemCount() == 20, 5000));
        loadMore(refreshOf(fans));
        assertTrue(Host.runUntil(() -> fans.getAdapter().getItemCount() > 20, 5000));
    }

    @Test
    public void theMeTabsNotesLoadAFailedPageAgainAndStartOverWhenShownAgain() {
        twoPagesOfEach();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_click_my));
        // On the me tab, user 1's notes page through user/pushNoteList with a 10-row page.
        RecyclerView notes = loadsAfterAFailure((RecyclerView) main.findViewById(R.id.rv_note_view), "user/pushNoteList", 10);
        Host.click(main.findViewById(R.id.ll_click_home));
        Host.click(main.findViewById(R.id.ll_click_my));
        // Switching to home and back reloads from the first page, so the list drops back to 10
        // rows.
        assertTrue(Host.runUntil(() -> notes.getAdapter().getItemCount() == 10, 5000));
    }
}
