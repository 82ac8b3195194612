/*
 * Drives the search screen through Robolectric against a test server whose store the tests seed
 * and read back. Most tests reach the screen with search(), which taps the home screen's search
 * bar and waits for the hot words. They then type or tap a word and use results() to wait for an
 * exact row count in the result list. Paths added to server.failing make that endpoint answer with
 * an error, so a test can check the toast and the retry. The store's searches list gets an entry
 * per recorded search, which lets tests count requests.
 */
package com.teltator.station.home;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltator.station.AppTestBase;
import com.teltator.station.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The search screen: hot and history words, searching with load-more, no result, clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /** The search screen opened from the home screen's search bar, its words loaded. */
    static SearchActivity search() {
        // setup() takes the activity through create, start and resume, so the search bar can be
        // clicked at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_go_to_search));
        // The hot layout gets children only after the words request has answered, so waiting for
        // it here lets callers read hot and history words straight away.
        SearchActivity search = Host.startNext();
        ViewGroup hot = search.findViewById(R.id.hot_search_layout);
        assertTrue(Host.runUntil(() -> hot.getChildCount() > 0, 5000));
        return search;
    }

    /**
     * Waits for an exact count, not a minimum, so a test can tell a first page of 10 from 11 rows
     * after a load-more; a count that never arrives fails the assertion instead of returning a
     * half-filled list.
     */
    static RecyclerView results(SearchActivity search, int count) {
        RecyclerView list = search.findViewById(R.id.search_result_recycle);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == count, 5000));
        return list;
    }

    @Test
    public void tappedHotWordSearchesAndBecomesHistory() {
        SearchActivity search = search();
        // The first three hot words must come in the server's order; subList(0, 3) ignores any
        // further words.
        assertEquals(Arrays.asList("继电保护", "变电运维", "电工证"),
                Host.visibleText(search.findViewById(R.id.hot_search_layout)).subList(0, 3));
        ViewGroup hot = search.findViewById(R.id.hot_search_layout);
        // Index 2 is the third hot word, so the edit box must show exactly that word and the
        // search must find one note.
        Host.click(hot.getChildAt(2));
        assertEquals("电工证", ((EditText) search.findViewById(R.id.et_words)).getText().toString());
        RecyclerView list = results(search, 1);
        assertTrue(Host.visibleText(list).contains("电工证考试经验"));
        // Once results are shown, the label area holding the hot and history words is hidden.
        assertFalse(search.findViewById(R.id.ll_label_search).isShown());
        // A second search() builds a fresh screen that loads the history from the server again, so
        // finding the word there shows the search was recorded.
        assertTrue(Host.visibleText(search().findViewById(R.id.history_search_layout)).contains("电工证"));
    }

    @Test
    public void typedWordLoadsMorePages() {
        Store store = server.store();
        // Eleven matching notes are one more than a page of 10, so the second page holds exactly
        // one row.
        for (int i = 0; i < 11; i++) {
            Store.Note n = new Store.Note();
            n.noteId = 100 + i;
            n.userId = 3;
            n.moduleId = 3;
            n.title = "巡检记录" + i;
            n.content = "<p>巡检</p>";
            n.pushTime = "2024-05-01 10:00";
            n.examineState = 2;
            store.notes.add(n);
        }
        SearchActivity search = search();
        // Counting searches before typing means only requests made by this test are measured at
        // the end.
        int searches = store.searches.size();
        // Typing the word one character at a time is like key strokes; the final check expects a
        // single recorded search with the full word, so the partial texts must not each be
        // recorded.
        for (String typed : new String[]{"巡", "巡检", "巡检记", "巡检记录"}) {
            ((EditText) search.findViewById(R.id.et_words)).setText(typed);
        }
        results(search, 10);
        SmartRefreshLayout refresh = search.findViewById(R.id.smart_refresh);
        // With the search path failing, the first pull for more fails: the error toast shows and
        // the list stays at 10 rows.
        server.failing.add("home/noteSearch");
        refresh.autoLoadMore();
        assertTrue(Host.runUntil(() -> "服务器错误".equals(Host.toast()), 5000));
        server.failing.remove("home/noteSearch");
        // Lets the failed pull settle before the next pull asks for the page again.
        Host.runFor(1000);
        refresh.autoLoadMore();
        results(search, 11);
        // A further pull after all 11 notes are in must add no rows, so the count stays 11.
        search.onLoadMore(refresh);
        Host.runFor(300);
        assertEquals(11, results(search, 11).getAdapter().getItemCount());
        // One search record for the whole test: neither the partial words nor the page requests
        // add one, and that record holds the full word.
        assertEquals(searches + 1, store.searches.size());
        assertEquals("巡检记录", store.searches.get(searches).word);
    }

    @Test
    public void typingSearchesWhenTheWordsFailed() {
        // With the words endpoint failing, the hot layout never fills, so this test opens the
        // screen by hand instead of calling search(), which would time out waiting for it.
        server.failing.add("home/hotAndHistoryWord");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_go_to_search));
        SearchActivity search = Host.startNext();
        ((EditText) search.findViewById(R.id.et_words)).setText("电工证");
        assertTrue(Host.visibleText(results(search, 1)).contains("电工证考试经验"));
    }

    @Test
    public void wordWithoutNotesShowsTheNoResultView() {
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.et_words)).setText("核聚变");
        RecyclerView list = search.findViewById(R.id.search_result_recycle);
        // The no-result view is looked up until it exists, because it only appears in the list
        // after the empty answer.
        assertTrue(Host.runUntil(() -> search.findViewById(R.id.tv_no_result) != null, 5000));
        // The no-result message quotes the typed word.
        assertTrue(Host.visibleText(list).contains("没有找到与“核聚变”相关的笔记"));
    }

    @Test
    public void emptyWordShowsTheWordsAgainWithoutSearching() {
        SearchActivity search = search();
        EditText words = search.findViewById(R.id.et_words);
        words.setText("继电保护");
        // Waiting for the one row makes sure the search is done before the count is taken.
        results(search, 1);
        int searches = server.store().searches.size();
        words.setText("");
        // Gives any search the empty text might start time to reach the store before the counts
        // are compared.
        Host.runFor(300);
        assertTrue(search.findViewById(R.id.ll_label_search).isShown());
        assertFalse(search.findViewById(R.id.smart_refresh).isShown());
        assertEquals(searches, server.store().searches.size());
    }

    @Test
    public void clearingTheHistoryEmptiesItHereAndOnTheServer() {
        SearchActivity first = search();
        ((EditText) first.findViewById(R.id.et_words)).setText("变电运维");
        RecyclerView found = first.findViewById(R.id.search_result_recycle);
        // Only the fact that the search ran matters here, so any non-zero row count will do.
        assertTrue(Host.runUntil(() -> found.getAdapter().getItemCount() > 0, 5000));
        // A new screen reads the history from the server, which now includes the word searched
        // above.
        SearchActivity search = search();
        ViewGroup history = search.findViewById(R.id.history_search_layout);
        assertTrue(history.getChildCount() > 0);
        Host.click(search.findViewById(R.id.tv_clear_history));
        // Clearing asks for confirmation in a dialog, and its submit button confirms.
        Host.click(Host.shownDialog().findViewById(R.id.tv_submit));
        assertTrue(Host.runUntil(() -> history.getChildCount() == 0, 5000));
        // Clearing must also remove every search of user 1 from the server's store, not only the
        // shown words.
        assertTrue(server.store().searches.stream().noneMatch(s -> s.userId == 1));
    }

    @Test
    public void resultRowsLikeAndOpenTheMenuLikeTheFeed() {
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.et_words)).setText("电工证");
        RecyclerView list = results(search, 1);
        // The like count before the tap; the wait below only needs it to change, not a particular
        // new value.
        String before = FeedTest.text(FeedTest.row(list, 6), R.id.tv_like_number);
        Host.click(FeedTest.row(list, 6).findViewById(R.id.ll_like_action));
        assertTrue(Host.runUntil(() -> !FeedTest.text(FeedTest.row(list, 6), R.id.tv_like_number).equals(before), 5000));
        // The like reaches the server as a like by user 1 on note 6.
        assertTrue(Store.has(server.store().noteLikes, 1, 6));
        List<String> menu = FeedTest.menu(FeedTest.row(list, 6));
        // The result row's menu offers the same two entries the feed shows for this note.
        assertEquals(Arrays.asList("取消关注", "举报"), menu);
        FeedTest.pick("举报");
        // Choosing the report entry starts the next screen with note_id 6 in its intent.
        assertEquals(6, FeedTest.next().getIntExtra("note_id", 0));
    }
}
