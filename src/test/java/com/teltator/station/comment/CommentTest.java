/*
 * Checks the comments on a note's detail screen and in the reply thread: ordering, paging,
 * pictures in the composer, replies, likes, the action menu, and how answers line up with rows.
 * Tests seed data through the server by posting to comment/commentOrReply with a seed token.
 * oprType 1 with a note's id adds a top-level comment, and oprType 2 with a comment's id adds a
 * reply. The tests then drive ArticleDetailActivity or ReplyDetailActivity with taps and
 * synthesized swipes. They check both the adapters' data and the server store. The helpers open a
 * note and switch to its comments tab, scroll rows into view, pull the SmartRefreshLayout, and
 * fill in the composer and menu dialogs.
 */
package com.teltator.station.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.comment.CommentBean;
import com.teltator.station.bean.comment.ReplyRecordBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.MainActivity;
import com.teltator.station.home.ReplyDetailActivity;
import com.teltator.station.home.ReportActivity;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.home.adapter.comment.CommentAdapter;
import com.teltator.station.home.adapter.comment.CommentImageAdapter;
import com.teltator.station.home.adapter.comment.RePlyAdapter;
import com.teltator.station.publish.PreviewImagesActivity;
import com.teltator.station.util.ConstValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import okhttp3.MultipartBody;
import rxhttp.RxHttpPlugins;
import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A note's comments tab, the composer with pictures, replies, likes, the menu, the reply thread. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends AppTestBase {

    @Test
    public void commentsTabFromTheFeedListsNewestFirstAndOldestOnTap() throws Exception {
        // Posted before the feed loads, so this comment on note 1 is the newest one there.
        post("seed-token-2", "comment/commentOrReply", "{\"recordId\":1,\"oprType\":1,\"content\":\"第二条评论\",\"contentImgs\":\"-1\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertTrue(Host.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5, 5000));
        pager.setCurrentItem(1);
        RecyclerView[] feed = new RecyclerView[1];
        // The one-element array lets the lambda keep the list it found. feedWith searches the
        // visible views for the feed list that holds note 1.
        assertTrue(Host.runUntil(() -> (feed[0] = feedWith(main.getWindow().getDecorView(), 1)) != null, 8000));
        List<ArticleBean> rows = ((ArticleAdapter) feed[0].getAdapter()).getData();
        int at = 0;
        // Walks the feed to note 1's row. If the note is missing, get throws once the index passes
        // the end.
        while (rows.get(at).getNoteId() != 1) {
            at++;
        }
        Host.click(row(feed[0], at));
        ArticleDetailActivity note = Host.startNext();
        RecyclerView list = commentsTab(note);
        List<CommentBean> shown = comments(list);
        assertEquals("第二条评论", shown.get(0).getContent());
        // Newest comes first, so the top row carries the highest floor number, equal to the list
        // size; with 2 comments it reads "2楼".
        assertEquals(shown.size() + "楼", ((TextView) row(list, 0).findViewById(R.id.tv_position)).getText().toString());
        Host.click(note.findViewById(R.id.ll_filter));
        // Tapping the filter turns the order to oldest first, so comment 1, the first seeded
        // comment, comes to the top.
        assertTrue(Host.runUntil(() -> comments(list).get(0).getCommentId() == 1, 5000));
        assertEquals("最早", ((TextView) note.findViewById(R.id.tv_filter_name)).getText().toString());
        // All of note 1's comments fit on one page, so the end label is shown.
        assertEquals("— 没有更多评论了 —", ((TextView) note.findViewById(R.id.tv_comment_end)).getText().toString());
        assertTrue(note.findViewById(R.id.tv_comment_end).isShown());
    }

    @Test
    public void emptyNoteShowsTheEmptyViewThenRefreshesAndLoadsMoreUpToTheEndLabel() throws Exception {
        ArticleDetailActivity note = open(3);
        RecyclerView list = commentsTab(note);
        // The empty view is added some time after the list appears, so the test waits until it
        // exists.
        assertTrue(Host.runUntil(() -> note.findViewById(R.id.tv_empty_content) != null, 5000));
        assertTrue(note.findViewById(R.id.tv_empty_content).isShown());
        assertTrue(!note.findViewById(R.id.tv_comment_end).isShown());
        // Eleven comments make one page of ten plus a single comment left for load-more.
        for (int i = 1; i <= 11; i++) {
            post("seed-token-2", "comment/commentOrReply", "{\"recordId\":3,\"oprType\":1,\"content\":\"评论" + i + "\",\"contentImgs\":\"-1\"}");
        }
        SmartRefreshLayout refresh = note.findViewById(R.id.smart_refresh);
        // A refresh fetches page 1 newest first: ten rows, with "评论11" on top.
        pull(refresh, 1);
        assertTrue(Host.runUntil(() -> comments(list).size() == 10, 5000));
        assertEquals("评论11", comments(list).get(0).getContent());
        assertTrue(!note.findViewById(R.id.tv_comment_end).isShown());
        // Load-more brings the eleventh comment, and only then does the end label show.
        pull(refresh, -1);
        assertTrue(Host.runUntil(() -> comments(list).size() == 11, 5000));
        assertTrue(note.findViewById(R.id.tv_comment_end).isShown());
        // the order turned after a load-more starts again from page 1
        Host.click(note.findViewById(R.id.ll_filter));
        // Turning the order resets the list to a fresh first page, oldest first: "评论1" through
        // "评论10".
        assertTrue(Host.runUntil(() -> comments(list).size() == 10 && comments(list).get(0).getContent().equals("评论1"), 5000));
        assertEquals("评论10", comments(list).get(9).getContent());
    }

    /**
     * Native graphics mode makes Bitmap.compress write real PNG bytes, whose header width the end
     * of the test reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentWithThreePicturesPickedPreviewedEditedAndUploaded() throws Exception {
        ArticleDetailActivity note = open(5);
        RecyclerView list = commentsTab(note);
        Host.click(note.findViewById(R.id.tv_publish_comment));
        Dialog composer = Host.shownDialog();
        ((EditText) composer.findViewById(R.id.et_publish_input_content)).setText("三张图的评论");
        Host.click(composer.findViewById(R.id.select_publish_comment_img));
        // The picker button starts the PictureSelector activity. The test then plays the picker's
        // result by calling the library's static result listener directly.
        assertTrue(shadowOf(note).getNextStartedActivity().getComponent().getClassName().contains("PictureSelector"));
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The three PNGs are 40, 41 and 42 pixels wide, so each stored upload can be matched
            // to its pick by width.
            File file = new File(ConstValue.COMPRESS_IMAGE_PATH, "pick" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff336699 + i);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            media.setMimeType("image/png");
            media.setCompressed(true);
            media.setCompressPath(file.getPath());
            picked.add(media);
        }
        // Delivering the picks opens PreviewImagesActivity.
        PictureSelectionConfig.listener.onResult(picked);
        PreviewImagesActivity preview = Host.startNext();
        Host.click(preview.findViewById(R.id.tv_edit_image));
        Activity editor = Host.startNext();
        Host.click(Host.findText(editor.getWindow().getDecorView(), "完成"));
        // Robolectric does not pass activity results back by itself, so the editor's result is
        // handed to the preview here, and the preview's result to the note below.
        shadowOf(preview).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
        Host.click(preview.findViewById(R.id.tv_submit));
        // The note receives the preview's result and reopens the composer, which must keep the
        // typed text and show all three pictures.
        shadowOf(note).receiveResult(preview.getIntent(), Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        composer = Host.shownDialog();
        assertEquals("三张图的评论", ((EditText) composer.findViewById(R.id.et_publish_input_content)).getText().toString());
        assertEquals(3, ((RecyclerView) composer.findViewById(R.id.comment_image_recycle)).getAdapter().getItemCount());
        // the first picture's upload finishes last
        RxHttpPlugins.init(RxHttpPlugins.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().body() instanceof MultipartBody
                    && ((MultipartBody) chain.request().body()).part(0).headers().toString().contains("pick0")) {
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(500));
            }
            return chain.proceed(chain.request());
        }).build());
        Host.click(composer.findViewById(R.id.tv_publish_comment));
        assertTrue(Host.runUntil(() -> !comments(list).isEmpty() && comments(list).get(0).getContent().equals("三张图的评论"), 8000));
        String[] urls = comments(list).get(0).getContentImgs().split(",");
        assertEquals(3, urls.length);
        for (int i = 0; i < urls.length; i++) {
            // The server stores each picture under the last path segment of its URL.
            byte[] png = server.store().file(urls[i].substring(urls[i].lastIndexOf('/') + 1));
            // Bytes 16 to 19 of a PNG hold the IHDR width as a big-endian int, which is
            // ByteBuffer's default order. Pick i must be 40 + i wide.
            assertEquals("the picked order", 40 + i, ByteBuffer.wrap(png, 16, 4).getInt());
        }
    }

    @Test
    public void anEmptyCommentIsRefused() {
        ArticleDetailActivity note = open(5);
        commentsTab(note);
        // Counted first, so the test can show the refused send stored nothing.
        int before = server.store().comments.size();
        Host.click(note.findViewById(R.id.tv_publish_comment));
        Host.click(Host.shownDialog().findViewById(R.id.tv_publish_comment));
        // Gives the toast time to be posted.
        Host.runFor(500);
        assertEquals("评论不能为空~", Host.toast());
        assertEquals(before, server.store().comments.size());
    }

    @Test
    public void replyToAReplyAndToACommentByTappingThem() {
        ArticleDetailActivity note = open(2);
        RecyclerView list = commentsTab(note);
        // Taps the first reply under comment 4 and sends a reply to it. The test expects the
        // stored reply's parentId to be 5.
        Host.click(row(row(list, positionOf(list, 4)).findViewById(R.id.reply_recycle_view), 0));
        type("回复老李");
        assertTrue(Host.runUntil(() -> replyTo(5, "回复老李") != null, 5000));
        // Tapping the comment row itself replies to comment 4.
        Host.click(row(list, positionOf(list, 4)));
        type("自己补充一句");
        assertTrue(Host.runUntil(() -> replyTo(4, "自己补充一句") != null, 5000));
        // The expected count comes from the server's own reply view, so it includes the two
        // replies just added.
        String all = "查看全部" + replyCount(4) + "条回复";
        assertTrue(Host.runUntil(() -> all.equals(((TextView) row(list, positionOf(list, 4)).findViewById(R.id.tv_all_comment)).getText().toString()), 5000));
    }

    @Test
    public void likeAndUnlikeFollowTheServersCount() {
        ArticleDetailActivity note = open(2);
        RecyclerView list = commentsTab(note);
        // pos is captured once. The like must change the bean at that position rather than move
        // it.
        int pos = positionOf(list, 4);
        int likes = comments(list).get(pos).getLikeNum();
        Host.click(row(list, pos).findViewById(R.id.ll_comment_like));
        assertTrue(Host.runUntil(() -> comments(list).get(pos).getLikeNum() == likes + 1, 5000));
        assertTrue(row(list, pos).findViewById(R.id.iv_like).isSelected());
        assertEquals(String.valueOf(likes + 1), ((TextView) row(list, pos).findViewById(R.id.tv_like_number)).getText().toString());
        Host.click(row(list, pos).findViewById(R.id.ll_comment_like));
        assertTrue(Host.runUntil(() -> comments(list).get(pos).getLikeNum() == likes, 5000));
        RecyclerView replies = row(list, pos).findViewById(R.id.reply_recycle_view);
        ReplyRecordBean reply = ((RePlyAdapter) replies.getAdapter()).getData().get(0);
        int replyLikes = reply.getLikeNum();
        Host.click(row(replies, 0).findViewById(R.id.ll_reply_like));
        // The reply bean is held by reference, so the adapter must update that same object in
        // place.
        assertTrue(Host.runUntil(() -> reply.getLikeNum() == replyLikes + 1 && reply.getIsLike() == 1, 5000));
    }

    @Test
    public void ownReplyOffersDeleteAndTheCountFollowsAnothersCommentOffersReport() {
        ArticleDetailActivity note = open(1);
        RecyclerView list = commentsTab(note);
        TextView count = note.findViewById(R.id.tv_comment_number);
        int before = Integer.parseInt(count.getText().toString());
        View comment = row(list, positionOf(list, 1));
        // The first reply under comment 1 is the current user's own, so its menu offers only
        // delete. Afterwards the store must no longer return comment 2.
        Host.click(row(comment.findViewById(R.id.reply_recycle_view), 0).findViewById(R.id.iv_comment_more));
        assertEquals(Arrays.asList("删除"), menu());
        pick("删除");
        assertTrue(Host.runUntil(() -> count.getText().toString().equals(String.valueOf(before - 1)), 5000));
        assertEquals(null, server.store().comment(2));
        // The row is found again because the delete may have rebound the list.
        Host.click(row(list, positionOf(list, 1)).findViewById(R.id.iv_comment_more));
        assertEquals(Arrays.asList("举报", "回复"), menu());
        pick("举报");
        // The report screen's intent is read from the application's shadow and must carry note_id
        // 1 and report_type 1.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("note_id", 0));
        assertEquals(1, report.getIntExtra("report_type", 0));
    }

    @Test
    public void replyThreadShowsTheTopCommentPagesAndTakesAReply() throws Exception {
        // Ten more replies fill the thread's first page of ten, so load-more has the rest to
        // fetch.
        for (int i = 1; i <= 10; i++) {
            post("seed-token-2", "comment/commentOrReply", "{\"recordId\":4,\"oprType\":2,\"content\":\"楼中楼" + i + "\",\"contentImgs\":\"-1\"}");
        }
        ArticleDetailActivity note = open(2);
        RecyclerView list = commentsTab(note);
        Host.click(row(list, positionOf(list, 4)).findViewById(R.id.tv_all_comment));
        ReplyDetailActivity thread = Host.startNext();
        RecyclerView replies = thread.findViewById(R.id.reply_recycle_view);
        assertTrue(Host.runUntil(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 10, 5000));
        assertEquals("呼吸器硅胶变色多少需要更换？", ((TextView) thread.findViewById(R.id.tv_comment_content)).getText().toString());
        int total = replyCount(4);
        // After load-more, the thread must hold every reply the server counts.
        pull(thread.findViewById(R.id.smart_refresh), -1);
        assertTrue(Host.runUntil(() -> replies.getAdapter().getItemCount() == total, 5000));
        assertTrue(thread.findViewById(R.id.ll_footer_end).isShown());
        Host.click(thread.findViewById(R.id.ll_right_img));
        // The thread's header menu offers only delete for this comment. It is dismissed without a
        // choice.
        assertEquals(Arrays.asList("删除"), menu());
        Host.shownDialog().dismiss();
        Host.click(thread.findViewById(R.id.tv_publish_comment));
        type("楼主的回复");
        assertTrue(Host.runUntil(() -> replyTo(4, "楼主的回复") != null, 5000));
        // After the reply is sent, the thread reloads back to a first page of ten.
        assertTrue(Host.runUntil(() -> replies.getAdapter().getItemCount() == 10, 5000));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainInTheCommentsAndTheReplyThread() throws Exception {
        // Eleven comments and eleven replies mean both lists need a second page.
        for (int i = 1; i <= 11; i++) {
            post("seed-token-2", "comment/commentOrReply", "{\"recordId\":6,\"oprType\":1,\"content\":\"评论" + i + "\",\"contentImgs\":\"-1\"}");
        }
        // top is the last entry in the store's comment list, the comment just posted.
        int top = server.store().comments.get(server.store().comments.size() - 1).commentId;
        for (int i = 1; i <= 11; i++) {
            post("seed-token-2", "comment/commentOrReply", "{\"recordId\":" + top + ",\"oprType\":2,\"content\":\"回复" + i + "\",\"contentImgs\":\"-1\"}");
        }
        ArticleDetailActivity note = open(6);
        RecyclerView list = commentsTab(note);
        // The first load-more fails and the second succeeds. The list still has to reach 11, so
        // the failed page must not be skipped.
        failOnceThenLoadMore(note.findViewById(R.id.smart_refresh), "comment/commentList");
        assertTrue(Host.runUntil(() -> comments(list).size() == 11, 5000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyDetailActivity.class).putExtra("comment_id", top);
        ReplyDetailActivity thread = Robolectric.buildActivity(ReplyDetailActivity.class, intent).setup().get();
        RecyclerView replies = thread.findViewById(R.id.reply_recycle_view);
        assertTrue(Host.runUntil(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 10, 5000));
        failOnceThenLoadMore(thread.findViewById(R.id.smart_refresh), "comment/replyList");
        assertTrue(Host.runUntil(() -> replies.getAdapter().getItemCount() == 11, 5000));
    }

    @Test
    public void replyThreadMenuDoesNothingBeforeTheCommentHasLoaded() {
        // With replyList failing, the thread never gets its comment, and tapping the menu must not
        // open a dialog.
        server.failing.add("comment/replyList");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyDetailActivity.class).putExtra("comment_id", 4);
        ReplyDetailActivity thread = Robolectric.buildActivity(ReplyDetailActivity.class, intent).setup().get();
        Host.runFor(500);
        Host.click(thread.findViewById(R.id.ll_right_img));
        assertEquals(null, Host.shownDialog());
    }

    @Test
    public void likeAndDeleteAnswersLandOnTheRowTappedThoughAnotherWasTappedSince() throws Exception {
        // Posted with seed-token-1, so the rows offer delete. "丁" is posted last, which puts it at
        // row 0 and "甲" at row 1.
        post("seed-token-1", "comment/commentOrReply", "{\"recordId\":7,\"oprType\":1,\"content\":\"甲\",\"contentImgs\":\"-1\"}");
        int top = server.store().comments.get(server.store().comments.size() - 1).commentId;
        for (String content : new String[]{"乙", "丙"}) {
            post("seed-token-1", "comment/commentOrReply", "{\"recordId\":" + top + ",\"oprType\":2,\"content\":\"" + content + "\",\"contentImgs\":\"-1\"}");
        }
        post("seed-token-1", "comment/commentOrReply", "{\"recordId\":7,\"oprType\":1,\"content\":\"丁\",\"contentImgs\":\"-1\"}");
        ArticleDetailActivity note = open(7);
        RecyclerView list = commentsTab(note);
        // Likes "甲" and "丁", deletes "丁", then opens "甲"'s menu, each before the earlier answer
        // arrives. Only "甲" must remain, liked, so each answer lands on the row that was tapped
        // and not on a shifted position.
        tapsBeforeTheAnswers(list, R.id.ll_comment_like);
        assertTrue(Host.runUntil(() -> comments(list).size() == 1 && comments(list).get(0).getContent().equals("甲")
                && comments(list).get(0).getIsLike() == 1, 5000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyDetailActivity.class).putExtra("comment_id", top);
        ReplyDetailActivity thread = Robolectric.buildActivity(ReplyDetailActivity.class, intent).setup().get();
        RecyclerView replies = thread.findViewById(R.id.reply_recycle_view);
        // The thread lists "乙" then "丙". Deleting row 0 leaves "丙", which must carry the like
        // tapped on row 1.
        assertTrue(Host.runUntil(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 2, 5000));
        tapsBeforeTheAnswers(replies, R.id.ll_reply_like);
        List<ReplyRecordBean> left = ((RePlyAdapter) replies.getAdapter()).getData();
        assertTrue(Host.runUntil(() -> left.size() == 1 && left.get(0).getContent().equals("丙") && left.get(0).getIsLike() == 1, 5000));
    }

    @Test
    public void aRowReusedForAnItemWhosePictureDoesNotLoadKeepsNoPictureOfTheItemBefore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyDetailActivity.class).putExtra("comment_id", 4);
        ReplyDetailActivity thread = Robolectric.buildActivity(ReplyDetailActivity.class, intent).setup().get();
        RecyclerView replies = thread.findViewById(R.id.reply_recycle_view);
        RecyclerView pictures = thread.findViewById(R.id.comment_image_recycle);
        assertTrue(Host.runUntil(() -> replies.getAdapter() != null && pictures.getAdapter() != null, 5000));
        // A blank ReplyRecordBean has no avatar URL, so rebinding the row must clear the avatar
        // shown before.
        reuseRow0(replies, R.id.iv_user_avatar, () -> ((RePlyAdapter) replies.getAdapter()).getData().set(0, new ReplyRecordBean()));
        // An empty picture URL must likewise leave the reused image empty.
        reuseRow0(pictures, R.id.iv_comment_image, () -> ((CommentImageAdapter) pictures.getAdapter()).getData().set(0, ""));
    }

    // ---- helpers: what a person sees and taps ----

    private static ArticleDetailActivity open(int noteId) {
        // Opens a note's detail screen with note_id and app_user_id 1 as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("note_id", noteId).putExtra("app_user_id", 1);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    /**
     * Waits for the pager's adapter before tapping, then waits for the comment list to have items.
     */
    private static RecyclerView commentsTab(ArticleDetailActivity note) {
        ViewPager pager = note.findViewById(R.id.view_pager);
        assertTrue(Host.runUntil(() -> pager.getAdapter() != null, 5000));
        Host.click(note.findViewById(R.id.iv_comment));
        RecyclerView list = note.findViewById(R.id.rv_comment);
        assertTrue(Host.runUntil(() -> list.getAdapter() != null && (list.getAdapter().getItemCount() > 0), 5000));
        return list;
    }

    private static List<CommentBean> comments(RecyclerView list) {
        return ((CommentAdapter) list.getAdapter()).getData();
    }

    /**
     * Throws an AssertionError naming the id, so a missing comment fails the test clearly rather
     * than with a bad index.
     */
    private static int positionOf(RecyclerView list, int commentId) {
        List<CommentBean> data = comments(list);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCommentId() == commentId) {
                return i;
            }
        }
        throw new AssertionError("no comment " + commentId);
    }

    /**
     * Scrolls the position into view and runs the clock 100 ms so a holder gets bound.
     * findViewHolderForAdapterPosition gives null for positions with no bound holder.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.runFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search through the view tree. Only shown lists count, so a list for a tab that
     * is not on screen is passed over.
     */
    private static RecyclerView feedWith(View view, int noteId) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ArticleAdapter && view.isShown()) {
            for (ArticleBean bean : ((ArticleAdapter) ((RecyclerView) view).getAdapter()).getData()) {
                if (bean.getNoteId() == noteId) {
                    return (RecyclerView) view;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = feedWith(((ViewGroup) view).getChildAt(i), noteId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The labels of the shown action menu. */
    private static List<String> menu() {
        return Host.visibleText(Host.shownDialog().findViewById(R.id.common_recycle_view));
    }

    private static void pick(String label) {
        // Climbs from the label up to the item view whose parent is the menu list, and clicks that
        // view.
        View view = Host.findText(Host.shownDialog().findViewById(R.id.common_recycle_view), label);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        Host.click(view);
    }

    /** A finger drawn down (1: refresh) or up (-1: load more) across the layout. */
    private static void pull(SmartRefreshLayout layout, int direction) {
        // Waits for the layout to be idle, so that a refresh or load still running cannot absorb
        // the gesture.
        Host.runUntil(() -> layout.getState() == RefreshState.None, 3000);
        // For load-more, the content is first scrolled far down, both the wrapper's first child
        // and the wrapper itself, so the upward drag reaches the footer.
        if (direction < 0) {
            ((ViewGroup) layout.getChildAt(0)).getChildAt(0).scrollBy(0, 100000);
            ((ViewGroup) layout.getChildAt(0)).scrollBy(0, 100000);
            Host.runFor(100);
        }
        int x = layout.getWidth() / 2;
        // A refresh starts at a quarter of the height and moves down; a load-more starts at three
        // quarters and moves up. There are 20 moves of 30 px, 16 ms apart. With a height of 1000,
        // a refresh drags from 250 to 850.
        int from = direction > 0 ? layout.getHeight() / 4 : layout.getHeight() * 3 / 4;
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, from + direction * i * 30, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, from + direction * 600, 0));
        // Gives the release animation time to start the request.
        Host.runFor(300);
    }

    /** Likes row 1 then row 0, then deletes row 0 and opens row 1's menu, each before the answer to the one before. */
    private static void tapsBeforeTheAnswers(RecyclerView list, int likeId) {
        // Both like views are taken before any tap, because the delete later shifts positions.
        // performClick is called with no clock run between taps, so each tap goes out before the
        // answer to the one before.
        View like1 = row(list, 1).findViewById(likeId);
        View like0 = row(list, 0).findViewById(likeId);
        like1.performClick();
        like0.performClick();
        // Row 1's menu button is taken before the delete, so it still belongs to "甲" when it is
        // tapped.
        View more1 = row(list, 1).findViewById(R.id.iv_comment_more);
        Host.click(row(list, 0).findViewById(R.id.iv_comment_more));
        View delete = Host.findText(Host.shownDialog().findViewById(R.id.common_recycle_view), "删除");
        while (!(delete.getParent() instanceof RecyclerView)) {
            delete = (View) delete.getParent();
        }
        delete.performClick();
        more1.performClick();
    }

    /** Row 0, once its picture shows, bound again (as when recycled) after the change. */
    private static void reuseRow0(RecyclerView list, int imageId, Runnable change) {
        // Binding the same holder again acts like the list recycling row 0 for a new item.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        ImageView image = holder.itemView.findViewById(imageId);
        assertTrue(Host.runUntil(() -> image.getDrawable() != null, 5000));
        change.run();
        list.getAdapter().bindViewHolder(holder, 0);
        Host.runFor(500);
        // After the rebind with no usable picture, the image must show nothing rather than the
        // earlier drawable.
        assertEquals(null, image.getDrawable());
    }

    /** A load-more that the server fails, then another one. */
    private static void failOnceThenLoadMore(SmartRefreshLayout layout, String path) {
        // Paths in server.failing make the server fail those requests until they are removed.
        server.failing.add(path);
        pull(layout, -1);
        // Lets the failed load settle before the path works again and the second pull goes out.
        Host.runUntil(() -> layout.getState() == RefreshState.None, 3000);
        server.failing.remove(path);
        pull(layout, -1);
    }

    /** Types into the shown composer and sends. */
    private static void type(String text) {
        Dialog composer = Host.shownDialog();
        ((EditText) composer.findViewById(R.id.et_publish_input_content)).setText(text);
        Host.click(composer.findViewById(R.id.tv_publish_comment));
    }

    /**
     * Returns the first stored comment that is not deleted and has the given parent and content;
     * null content matches any text.
     */
    private static Store.Comment replyTo(int parentId, String content) {
        for (Store.Comment c : server.store().comments) {
            if (c.parentId == parentId && !c.deleted && (content == null || content.equals(c.content))) {
                return c;
            }
        }
        return null;
    }

    private static int replyCount(int commentId) {
        // Counts replies with the server's own Views.replies, so the result is what the screen
        // should show.
        return standin.server.Views.replies(server.store(), server.store().comment(commentId)).size();
    }
}
