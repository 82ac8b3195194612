/*
 * Exercises the note detail screen under Robolectric against the test server, checking both the
 * screen and the server's store after each action. open reaches the screen the way a user does, by
 * clicking the note's row in a home feed built through FeedTest, and waits until the pager adapter
 * and the WebView exist. load and tap do the browser's part. load fetches the HTML the WebView was
 * told to show and reports the page as finished. tap finds a bridge call written in that HTML and
 * invokes the same Java method by reflection, so a test calls load before tapping. Results are
 * read from the bar views, dialogs, started intents and the store's likes, collects, shares,
 * follows, purchases and orders.
 */
package com.teltator.station.home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.publish.ImagePagerActivity;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.H5Url;
import com.teltator.station.util.UserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The note page: bottom bar, tabs, article page and its script calls, menu, share, buying. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest extends AppTestBase {

    /**
     * Runs before every test so a token set by an earlier test never carries over; tests that need
     * a user set one through open or reader.
     */
    @Before
    public void loggedOut() {
        UserInfoManager.of().clearInfo();
    }

    /** The note page opened from its row in the home feed by the user of the token. */
    static ArticleDetailActivity open(String token, int page, int noteId) {
        // The token is set before the feed is built, so the feed and the detail screen both load
        // as this user.
        UserInfoManager.of().setToken(token);
        // Clicking the row starts the detail screen; Host.startNext returns that started activity.
        Host.click(FeedTest.row(FeedTest.feed(page), noteId));
        ArticleDetailActivity detail = Host.startNext();
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Tabs and the article page can only be used once the pager adapter and a WebView exist;
        // waits up to 5000 ms and fails the test otherwise.
        assertTrue(Host.runUntil(() -> pager.getAdapter() != null && web(detail) != null, 5000));
        return detail;
    }

    static WebView web(Activity activity) {
        // The detail screen's article page; open waits until this is non-null.
        return first(activity.getWindow().getDecorView(), WebView.class);
    }

    /** What the browser does: fetches the page the WebView was given, then tells its client it loaded. */
    static String load(WebView web) throws IOException {
        // A real OkHttp request to the last URL given to the WebView, so the server must be
        // reachable; body().string() reads the whole HTML.
        String html = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build())
                .execute().body().string();
        // Robolectric's WebView loads nothing itself, so the activity's WebViewClient is told by
        // hand that the same URL finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Gives the main looper 100 ms for work the callback posts.
        Host.runFor(100);
        return html;
    }

    /** What the page's script does on a tap: the n-th call of the bridge method named, with its arguments. */
    static void tap(WebView web, String html, String method, int n) throws Exception {
        // &quot; is turned back into a quote so calls written inside HTML attributes match too;
        // group 1 is the text between the call's parentheses, for example 'a', "b" for
        // Android.m('a', "b").
        Matcher call = Pattern.compile("Android\\." + method + "\\(([^)]*)\\)").matcher(html.replace("&quot;", "\""));
        // Runs n+1 times, so n=0 selects the first call and n=1 the second; if there are fewer
        // calls, the assert fails with the method name.
        for (int i = 0; i <= n; i++) {
            assertTrue(method, call.find());
        }
        List<String> args = new ArrayList<>();
        // Single-quoted arguments are taken as written. Double-quoted ones are JSON strings and
        // may hold escapes, so Gson decodes them: "a\"b" becomes a"b.
        Matcher arg = Pattern.compile("'([^']*)'|(\"(?:[^\"\\\\]|\\\\.)*\")").matcher(call.group(1));
        while (arg.find()) {
            args.add(arg.group(1) != null ? arg.group(1) : new Gson().fromJson(arg.group(2), String.class));
        }
        // The object the activity registered under "Android", the same name the page's calls use.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Class<?>[] types = new Class<?>[args.size()];
        // Every argument is passed as a String, so the bridge method must take exactly args.size()
        // String parameters or getMethod throws NoSuchMethodException.
        Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, args.toArray());
        // 300 ms for what the bridge posts, such as a request, a dialog or a started activity.
        Host.runFor(300);
    }

    /** A view of the bottom bar (the recommended rows under the page have views of the same ids). */
    static View bar(Activity detail, int id) {
        // Searching inside ll_bottom first keeps findViewById from returning a same-id view from a
        // recommended row.
        return detail.findViewById(R.id.ll_bottom).findViewById(id);
    }

    static String barText(Activity detail, int id) {
        return ((TextView) bar(detail, id)).getText().toString();
    }

    /** The token of a new reader with that much lightning. */
    static String reader(int lightning) {
        Store store = server.store();
        // The number depends on how many users exist, so each call gets a new one: with 4 users it
        // is "13700001004".
        Store.User user = store.createUser("1370000" + (1000 + store.users.size()));
        // Set on the store's user object itself, so the server sees this balance when the reader
        // buys.
        user.lightningVal = lightning;
        return store.newToken(user);
    }

    static List<String> menu(Activity detail) {
        // Opens the more menu; the returned texts keep the order the dialog's list shows them in.
        Host.click(detail.findViewById(R.id.iv_menu_more));
        return Host.visibleText(Host.shownDialog().findViewById(R.id.common_recycle_view));
    }

    @Test
    public void noteShowsItsBarTabsPageRecommendedNotesAndComments() throws IOException {
        // Note 1 is read as user 1 here.
        ArticleDetailActivity detail = open("seed-token-1", FeedTest.STUDY, 1);
        // The bar is filled only after the note's detail request returns, so the test waits for
        // the like count of 2 before checking the other bar fields.
        assertTrue(Host.runUntil(() -> barText(detail, R.id.tv_like_number).equals("2"), 5000));
        assertFalse(bar(detail, R.id.iv_like).isSelected());
        assertFalse(bar(detail, R.id.iv_collect).isSelected());
        assertEquals("3", barText(detail, R.id.tv_comment_number));
        List<String> shown = Host.visibleText(detail.findViewById(R.id.magic_indicator1));
        assertEquals(Arrays.asList("正文", "评论"), shown);
        WebView web = web(detail);
        assertEquals(H5Url.getArticleDetailUrl(detail, 1, 1), shadowOf(web).getLastLoadedUrl());
        assertTrue(load(web).contains("继电保护入门笔记"));
        // Recommended notes come from their own request, so the test waits until one of their
        // titles is visible.
        assertTrue(Host.runUntil(() -> Host.visibleText(detail.getWindow().getDecorView()).contains("电工证考试经验"), 5000));
        Host.click(bar(detail, R.id.iv_comment));
        // The comment icon moves the pager to page 1, the 评论 tab.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(Host.runUntil(() -> Host.visibleText(detail.getWindow().getDecorView()).contains("写得很清楚，收藏了"), 5000));
    }

    @Test
    public void likeAndCollectFromTheBar() {
        ArticleDetailActivity detail = open("seed-token-1", FeedTest.STUDY, 6);
        Host.click(bar(detail, R.id.iv_like));
        assertTrue(Host.runUntil(() -> bar(detail, R.id.iv_like).isSelected(), 5000));
        // Note 6 starts with no likes, so one like shows 1.
        assertEquals("1", barText(detail, R.id.tv_like_number));
        Host.click(bar(detail, R.id.iv_like));
        assertTrue(Host.runUntil(() -> !bar(detail, R.id.iv_like).isSelected(), 5000));
        // After the second click, the store no longer holds a like by user 1 on note 6.
        assertFalse(Store.has(server.store().noteLikes, 1, 6));
        Host.click(bar(detail, R.id.iv_collect));
        assertTrue(Host.runUntil(() -> bar(detail, R.id.iv_collect).isSelected(), 5000));
        assertTrue(Store.has(server.store().collects, 1, 6));
        Host.click(bar(detail, R.id.iv_collect));
        assertTrue(Host.runUntil(() -> !bar(detail, R.id.iv_collect).isSelected(), 5000));
        assertFalse(Store.has(server.store().collects, 1, 6));
    }

    @Test
    public void sharesAreRecordedAndCopyLinkCopiesTheSharePage() {
        ArticleDetailActivity detail = open("seed-token-1", FeedTest.STUDY, 6);
        // Lets the note load first; shares made before it loads are not recorded, as the next test
        // shows.
        Host.runFor(300);
        Host.click(bar(detail, R.id.iv_shared));
        Host.click(Host.shownDialog().findViewById(R.id.ll_share_we_chat));
        Host.click(bar(detail, R.id.iv_shared));
        Host.click(Host.shownDialog().findViewById(R.id.ll_share_circle));
        // The WeChat option is expected to record shareType 1 and the circle option shareType 2.
        // shareType is copied into a final local so the lambda can use it.
        for (int type = 1; type <= 2; type++) {
            int shareType = type;
            assertTrue(Host.runUntil(() -> server.store().shares.stream()
                    .anyMatch(s -> s.userId == 1 && s.noteId == 6 && s.shareType == shareType), 5000));
        }
        Host.click(bar(detail, R.id.iv_shared));
        Host.click(Host.shownDialog().findViewById(R.id.ll_share_link));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link sends no request; it puts the share page URL for note 6 on the clipboard.
        assertEquals(H5Url.getSharedNoteUrl(detail, 6, 1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharingBeforeTheNoteLoadedSharesNothing() {
        // Making the detail endpoint fail means the note never loads, so the screen is started
        // directly with its note_id extra instead of from a feed row.
        server.failing.add("note/nodeDetailsApp");
        int shares = server.store().shares.size();
        UserInfoManager.of().setToken("seed-token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("note_id", 6);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        Host.runFor(500);
        Host.click(bar(detail, R.id.iv_shared));
        Host.click(Host.shownDialog().findViewById(R.id.ll_share_we_chat));
        Host.click(bar(detail, R.id.iv_shared));
        Host.click(Host.shownDialog().findViewById(R.id.ll_share_circle));
        Host.runFor(300);
        // Both share options were tapped, yet the store has no new share.
        assertEquals(shares, server.store().shares.size());
    }

    @Test
    public void ownNoteMenuEditsAndDeletesAfterConfirming() {
        ArticleDetailActivity detail = open("seed-token-1", FeedTest.TECH, 5);
        Host.runFor(300);
        // Note 5 belongs to user 1, so the menu offers only edit and delete.
        assertEquals(Arrays.asList("编辑", "删除"), menu(detail));
        FeedTest.pick("编辑");
        // The edit item starts its screen some time after the click, so the test waits for a
        // started intent before consuming it.
        assertTrue(Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        assertEquals(PublishActivity.class.getName(), FeedTest.next().getComponent().getClassName());
        menu(detail);
        FeedTest.pick("删除");
        assertEquals("确定删除笔记吗？", text(Host.shownDialog().getWindow().getDecorView(), R.id.tv_content));
        Host.click(Host.shownDialog().findViewById(R.id.tv_submit));
        // Confirming deletes on the server and closes the screen; the store then has no note 5.
        assertTrue(Host.runUntil(detail::isFinishing, 5000));
        assertNull(server.store().note(5));
    }

    @Test
    public void followedAuthorsNoteMenuUnfollowsTheAuthor() {
        ArticleDetailActivity detail = open("seed-token-1", FeedTest.STUDY, 4);
        Host.runFor(300);
        // User 1 follows user 2, the author of note 4, so the menu offers unfollow and report.
        assertEquals(Arrays.asList("取消关注", "举报"), menu(detail));
        FeedTest.pick("取消关注");
        assertTrue(Host.runUntil(() -> !server.store().isFollowing(1, 2), 5000));
    }

    @Test
    public void otherNoteMenuReportsAndMarksNotInterested() {
        Store store = server.store();
        // User 4 is given a fresh token; to this user, note 6 is someone else's note.
        ArticleDetailActivity detail = open(store.newToken(store.user(4)), FeedTest.STUDY, 6);
        Host.runFor(300);
        assertEquals(Arrays.asList("举报", "不感兴趣"), menu(detail));
        FeedTest.pick("举报");
        Intent report = FeedTest.next();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(6, report.getIntExtra("note_id", 0));
        menu(detail);
        FeedTest.pick("不感兴趣");
        // Not interested is recorded in the store for user 4 and note 6.
        assertTrue(Host.runUntil(() -> Store.has(store.uninterested, 4, 6), 5000));
    }

    @Test
    public void pageScriptOpensTheAuthorAndFollowsThem() throws Exception {
        ArticleDetailActivity detail = open("seed-token-2", FeedTest.STUDY, 6);
        WebView web = web(detail);
        String html = load(web);
        tap(web, html, "jumpUserHome", 0);
        Intent user = FeedTest.next();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // The page's author link opens the user center for user 3, the author of note 6.
        assertEquals(3, user.getIntExtra("user_id", 0));
        tap(web, html, "jumpFollow", 0);
        assertTrue(Host.runUntil(() -> server.store().isFollowing(2, 3), 5000));
        // Following makes the activity reload the WebView once. The reloaded page is fetched again
        // so the second jumpFollow tap reads its new state and unfollows.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        tap(web, load(web), "jumpFollow", 0);
        assertTrue(Host.runUntil(() -> !server.store().isFollowing(2, 3), 5000));
    }

    @Test
    public void pageScriptOpensItsImagesInTheViewer() throws Exception {
        ArticleDetailActivity detail = open("seed-token-2", FeedTest.TECH, 2);
        WebView web = web(detail);
        // n=1 picks the page's second image call, so the viewer opens on index 1 of its 3 images.
        tap(web, load(web), "jumpAPPImg", 1);
        ImagePagerActivity viewer = Host.startNext();
        ViewPager pager = viewer.findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void buyingTakesTheLightningAndThePageShowsTheWholeNote() throws Exception {
        String token = reader(50);
        ArticleDetailActivity detail = open(token, FeedTest.STUDY, 4);
        Store.User buyer = server.store().userOfToken(token);
        WebView web = web(detail);
        String html = load(web);
        // Until bought, the reader's page shows the 解锁全文 prompt.
        assertTrue(html.contains("解锁全文"));
        tap(web, html, "jumpBuyFrame", 0);
        View dialog = Host.shownDialog().getWindow().getDecorView();
        // The dialog shows the note's price of 10 and the reader's balance of 50.
        assertEquals("10", text(dialog, R.id.tv_need_pay));
        assertEquals("50", text(dialog, R.id.tv_current_value));
        Host.click(dialog.findViewById(R.id.tv_buy_note));
        assertTrue(Host.runUntil(() -> server.store().bought(buyer.id, 4), 5000));
        // 50 - 10 = 40, read from the same store object the server changed.
        assertEquals(40, buyer.lightningVal);
        // The activity reloads the page after the purchase, and the reloaded HTML no longer has
        // the unlock prompt.
        assertTrue(Host.runUntil(() -> shadowOf(web).getReloadInvocations() == 1, 5000));
        assertFalse(load(web).contains("解锁全文"));
    }

    @Test
    public void tooLowABalanceOpensTheRechargeAndPaysThroughAlipayOrWeChat() throws Exception {
        Store store = server.store();
        String token = reader(5);
        ArticleDetailActivity detail = open(token, FeedTest.STUDY, 4);
        WebView web = web(detail);
        String html = load(web);
        tap(web, html, "jumpBuyFrame", 0);
        View dialog = Host.shownDialog().getWindow().getDecorView();
        // A balance of 5 against a price of 10 leaves 5 to recharge.
        assertEquals("5", text(dialog, R.id.tv_need_lightning_val));
        int orders = store.orders.size();
        Host.click(dialog.findViewById(R.id.tv_buy_note));
        // Buying with too little balance creates a recharge order whose payment fails here, shown
        // as the 支付失败 toast.
        assertTrue(Host.runUntil(() -> "支付失败".equals(Host.toast()), 5000));
        // With no option touched, the order gets payType 2 and packageId 1.
        assertEquals(2, store.orders.get(orders).payType);
        assertEquals(1, store.orders.get(orders).packageId);
        tap(web, html, "jumpBuyFrame", 0);
        dialog = Host.shownDialog().getWindow().getDecorView();
        // After choosing ll_select_we_chat, the next order gets payType 1.
        Host.click(dialog.findViewById(R.id.ll_select_we_chat));
        Host.click(dialog.findViewById(R.id.tv_buy_note));
        assertTrue(Host.runUntil(() -> store.orders.size() == orders + 2, 5000));
        assertEquals(1, store.orders.get(orders + 1).payType);
        // Neither failed payment bought the note.
        assertFalse(store.bought(store.userOfToken(token).id, 4));
    }

    @Test
    public void aCountTypedInTheRechargeIsPricedToTheCentAtAnOddRate() throws Exception {
        ArticleDetailActivity detail = open(reader(5), FeedTest.STUDY, 4);
        WebView web = web(detail);
        // The server's rate is shared by the whole class, so finally puts it back to 10 even when
        // an assert fails.
        server.store().settings.proportion = 3;
        try {
            tap(web, load(web), "jumpBuyFrame", 0);
            View dialog = Host.shownDialog().getWindow().getDecorView();
            ((EditText) dialog.findViewById(R.id.et_input_value)).setText("10");
            // 10 at a rate of 3 costs 10 / 3 = 3.333…, shown to two decimals as 3.33.
            assertEquals("3.33", text(dialog, R.id.tv_need_pay_amount));
        } finally {
            server.store().settings.proportion = 10;
        }
    }
}
