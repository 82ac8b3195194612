/*
 * Exercises the home screen's module pager and its note feeds under Robolectric against the test
 * server. home builds MainActivity and waits for its five module pages. feed picks a page and
 * waits for its rows. row scrolls a note's row into view and returns it, or null once the note has
 * gone. menu, pick and next drive a row's action dialog and read the activity it starts. Tests
 * check the rows' text and selection state along with the server store's likes, follows, reports
 * and notes. Failures are made by adding an endpoint to server.failing.
 */
package com.teltator.station.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.publish.EditPublishNoteBean;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.publish.ImagePagerActivity;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.user.PasswordLoginActivity;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.hintlayout.HintLayout;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed's rows: open, like, images, the menu by operType, and the followed-users module. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppTestBase {
    /** Pages of the home pager: 关注 (-1), 推荐, 学习 (1), 技术 (2), 生活 (3). */
    static final int FOLLOWED = 0, STUDY = 2, TECH = 3;

    /**
     * Runs before every test so no earlier login carries over; tests that need a user set its
     * token.
     */
    @Before
    public void loggedOut() {
        UserInfoManager.of().clearInfo();
    }

    /** The home screen as the launcher leaves it, with its module pager filled. */
    static ViewPager home() {
        // Robolectric's setup takes MainActivity through create, start and resume; the module list
        // then arrives from the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Waits for all five module pages, so a test can pick any index in FOLLOWED..TECH.
        assertTrue(Host.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5, 5000));
        return pager;
    }

    /** The home screen showing the given module's feed. */
    static RecyclerView feed(int page) {
        ViewPager pager = home();
        // Switching to the page first makes the fragment's view exist, because getView() is read
        // on the next line.
        pager.setCurrentItem(page);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.follow_recycle);
        // Waits for the first page of rows to arrive.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        return list;
    }

    /** The recommended users of the empty followed-users module. */
    static RecyclerView recommended(ViewPager pager) {
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(FOLLOWED).getView();
        // The recommended list appears only after the followed-users module has loaded, so the
        // test waits until the view exists and has at least one child.
        assertTrue(Host.runUntil(() -> page.findViewById(R.id.follow_recommend_recycle) != null
                && ((RecyclerView) page.findViewById(R.id.follow_recommend_recycle)).getChildCount() > 0, 5000));
        return page.findViewById(R.id.follow_recommend_recycle);
    }

    static View row(RecyclerView list, int noteId) {
        // Rows are found through the adapter's data, because only laid-out rows have views.
        List<ArticleBean> data = ((ArticleAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNoteId() == noteId) {
                // Scrolling and 50 ms of layout make the view holder at position i exist before it
                // is read.
                list.scrollToPosition(i);
                Host.runFor(50);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // null when the note is not in the data; tests wait for this after a row is deleted or
        // dropped.
        return null;
    }

    static List<String> menu(View row) {
        Host.click(row.findViewById(R.id.ll_show_action));
        return Host.visibleText(Host.shownDialog().findViewById(R.id.common_recycle_view));
    }

    static void pick(String item) {
        // Works on whichever dialog Host.shownDialog returns, so a menu must be open first.
        RecyclerView items = Host.shownDialog().findViewById(R.id.common_recycle_view);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Host.visibleText(items.getChildAt(i)).contains(item)) {
                Host.click(items.getChildAt(i));
                return;
            }
        }
        // Failing with the item's text shows which menu entry was missing.
        throw new AssertionError(item);
    }

    static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call gives the next
        // started activity; peekNextStartedActivity only looks.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void failedModuleListEndsTheLoadingAndPullingStaysHarmless() {
        // Making the module list fail must still end the loading hint and show the server error
        // toast.
        server.failing.add("home/getModuleList");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HintLayout hint = main.findViewById(R.id.hint_layout);
        assertTrue(Host.runUntil(() -> !hint.isShow(), 5000));
        assertEquals("服务器错误", Host.toast());
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh);
        refresh.autoRefresh();
        Host.runFor(1500);
        refresh.autoLoadMore();
        Host.runFor(1500);
        // Pull to refresh and load more with no modules loaded must not close the screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void rowOpensTheNoteAndAvatarTheAuthor() {
        UserInfoManager.of().setToken("seed-token-1");
        RecyclerView list = feed(STUDY);
        Host.click(row(list, 4));
        Intent detail = next();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent carries note 4, app_user_id 1 (the reader of seed-token-1) and login_user_id
        // 2 (the note's author).
        assertEquals(4, detail.getIntExtra("note_id", 0));
        assertEquals(1, detail.getIntExtra("app_user_id", 0));
        assertEquals(2, detail.getIntExtra("login_user_id", 0));
        // row is fetched again because the first click may have rebound the list's views.
        Host.click(row(list, 4).findViewById(R.id.iv_user_avatar));
        Intent user = next();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(2, user.getIntExtra("user_id", 0));
    }

    @Test
    public void likeAndUnlikeFollowTheServersCount() {
        UserInfoManager.of().setToken("seed-token-1");
        RecyclerView list = feed(STUDY);
        // The count is read from the row rather than fixed, so the test holds whatever likes note
        // 6 starts with.
        int before = Integer.parseInt(text(row(list, 6), R.id.tv_like_number));
        Host.click(row(list, 6).findViewById(R.id.ll_like_action));
        assertTrue(Host.runUntil(() -> text(row(list, 6), R.id.tv_like_number).equals(String.valueOf(before + 1)), 5000));
        assertTrue(row(list, 6).findViewById(R.id.iv_like).isSelected());
        assertTrue(Store.has(server.store().noteLikes, 1, 6));
        Host.click(row(list, 6).findViewById(R.id.ll_like_action));
        assertTrue(Host.runUntil(() -> text(row(list, 6), R.id.tv_like_number).equals(String.valueOf(before)), 5000));
        assertFalse(row(list, 6).findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void imagesOpenInTheViewerAtTheTappedOne() {
        RecyclerView list = feed(TECH);
        // power_image_2 is the second image, so the viewer opens at index 1 and shows 2/3.
        Host.click(row(list, 2).findViewById(R.id.power_image_2));
        ImagePagerActivity viewer = Host.startNext();
        ViewPager pager = viewer.findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Host.visibleText(viewer.getWindow().getDecorView()).contains("2/3"));
        pager.setCurrentItem(2);
        assertTrue(Host.visibleText(viewer.getWindow().getDecorView()).contains("3/3"));
    }

    @Test
    public void menuItemsFollowOperType() {
        UserInfoManager.of().setToken("seed-token-1");
        RecyclerView list = feed(STUDY);
        // Note 1 is user 1's own; note 4's author is followed by user 1.
        assertEquals(Arrays.asList("编辑", "删除"), menu(row(list, 1)));
        Host.shownDialog().dismiss();
        assertEquals(Arrays.asList("取消关注", "举报"), menu(row(list, 4)));
        Host.shownDialog().dismiss();
        UserInfoManager.of().clearInfo();
        // After logout the feed is built again, and the same note 4 offers report and not
        // interested.
        assertEquals(Arrays.asList("举报", "不感兴趣"), menu(row(feed(STUDY), 4)));
    }

    @Test
    public void editOpensPublishWithTheNotesData() {
        UserInfoManager.of().setToken("seed-token-1");
        menu(row(feed(STUDY), 1));
        pick("编辑");
        assertTrue(Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Intent publish = next();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        EditPublishNoteBean bean = publish.getParcelableExtra("edit_publish_bean");
        // The edit bean carries the id of the note the menu belonged to.
        assertEquals(1, bean.noteId);
    }

    @Test
    public void deleteRemovesTheRowAndTheNote() {
        UserInfoManager.of().setToken("seed-token-1");
        RecyclerView list = feed(TECH);
        menu(row(list, 5));
        pick("删除");
        // The deleted row goes from the list and its note from the store.
        assertTrue(Host.runUntil(() -> row(list, 5) == null, 5000));
        assertNull(server.store().note(5));
    }

    @Test
    public void unfollowReloadsTheFeedWithTheNewMenu() {
        UserInfoManager.of().setToken("seed-token-2");
        // With eight more notes 学习 fills more than one page: the first load gives 10 rows and the
        // load more gives 11.
        eightMoreStudyNotes();
        RecyclerView list = feed(STUDY);
        ViewPager pager = list.getRootView().findViewById(R.id.view_pager);
        ((TabFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(STUDY)).onLoadMore(list.getRootView().findViewById(R.id.smart_refresh));
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 11, 5000));
        menu(row(list, 1));
        pick("取消关注");
        assertTrue(Host.runUntil(() -> ((ArticleAdapter) list.getAdapter()).getData().stream()
                .anyMatch(b -> b.getNoteId() == 1 && b.getOperType() == 1), 5000));
        // Unfollowing reloads the feed from the first page, so only 10 rows remain and note 1 now
        // has operType 1.
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(server.store().isFollowing(2, 1));
    }

    /** Eight more notes in 学习 (once per class's server), so it has two pages. */
    static void eightMoreStudyNotes() {
        // The server lives for the whole class, so note 200 marks that the extra notes were
        // already added.
        if (server.store().note(200) != null) {
            return;
        }
        // Notes 200..207, all by user 3 in module 1.
        for (int i = 0; i < 8; i++) {
            Store.Note n = new Store.Note();
            n.noteId = 200 + i;
            n.userId = 3;
            n.moduleId = 1;
            n.pushTime = "2024-01-01 10:00";
            n.examineState = 2;
            server.store().notes.add(n);
        }
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        eightMoreStudyNotes();
        RecyclerView list = feed(STUDY);
        SmartRefreshLayout refresh = list.getRootView().findViewById(R.id.smart_refresh);
        server.failing.add("home/getNoteList");
        // The failed load more shows the server error toast and must not count as a loaded page.
        refresh.autoLoadMore();
        assertTrue(Host.runUntil(() -> "服务器错误".equals(Host.toast()), 5000));
        server.failing.remove("home/getNoteList");
        Host.runFor(1000);
        refresh.autoLoadMore();
        // The retry fetches the same second page and reaches 11 rows; a skipped page would leave
        // 10.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 11, 5000));
    }

    @Test
    public void reportOpensTheReportScreenAndNotInterestedDropsTheRow() {
        UserInfoManager.of().setToken("seed-token-2");
        RecyclerView list = feed(STUDY);
        menu(row(list, 6));
        pick("举报");
        // Report starts the report screen with note 6.
        assertEquals(6, next().getIntExtra("note_id", 0));
        menu(row(list, 6));
        pick("不感兴趣");
        assertTrue(Host.runUntil(() -> row(list, 6) == null, 5000));
        // Not interested drops the row and is recorded for user 2 and note 6.
        assertTrue(Store.has(server.store().uninterested, 2, 6));
    }

    @Test
    public void emptyFollowedModuleRecommendsUsersAndFollowingOneFillsIt() {
        Store store = server.store();
        // User 4 follows no one, so the followed module shows recommended users.
        UserInfoManager.of().setToken(store.newToken(store.user(4)));
        ViewPager pager = home();
        RecyclerView users = recommended(pager);
        assertEquals(3, users.getChildCount());
        View lee = null;
        for (int i = 0; i < users.getChildCount(); i++) {
            if (Host.visibleText(users.getChildAt(i)).contains("变电站老李")) {
                lee = users.getChildAt(i);
            }
        }
        // lee stays null, and the click throws, if no recommended row shows that name.
        Host.click(lee.findViewById(R.id.tv_follow));
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(FOLLOWED).getView().findViewById(R.id.follow_recycle);
        // Following the user fills the followed feed with notes 4 and 2.
        assertTrue(Host.runUntil(() -> row(list, 4) != null && row(list, 2) != null, 5000));
        assertTrue(store.isFollowing(4, 2));
    }

    @Test
    public void followingARecommendedUserNeedsALogin() {
        // Logged out, following a recommended user opens the password login screen instead.
        RecyclerView users = recommended(home());
        Host.click(users.getChildAt(0).findViewById(R.id.tv_follow));
        Host.runFor(200);
        assertEquals(PasswordLoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
