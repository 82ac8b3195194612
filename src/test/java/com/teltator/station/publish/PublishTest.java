/*
 * Exercises note publishing end to end with Robolectric: writing, picking a module and labels,
 * editing a published note, saving and continuing a draft, and the publish screen's input checks.
 * The static helpers at the top act as a person would (open the publish screen, tap rows, pick
 * from popups and dialogs, swipe the label pager) and are public so other tests can reuse them.
 * Label picking runs in its own activity, and returnLabels hands its result back to the publish
 * screen by hand. Each test checks both what the screens show and the server store's notes and
 * labels, locking the store while reading it. The last two tests use native graphics so picture
 * pixels can be compared.
 */
package com.teltator.station.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.home.MainActivity;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.me.PowerStationActivity;
import com.teltator.station.publish.adapter.PublishAdapter;
import com.teltator.station.publish.adapter.PublishBean;
import com.teltator.station.util.ConstValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.host.Host.findText;

/** Publishing a note: write, edit, draft, labels, and the mistakes the screen refuses. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AppTestBase {

    // ---- helpers: what a person sees and taps ----

    /** The publish screen, opened from the main screen's publish button. */
    public static PublishActivity openPublish() {
        // Reached from the main screen's publish button so it starts as a person would open it;
        // the 500 ms let its first requests answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_click_publish));
        PublishActivity publish = Host.startNext();
        Host.runFor(500);
        return publish;
    }

    public static TextView waitFor(View root, String text) {
        // The text doubles as the failure message, and the view is looked up again after waiting
        // because findText may return a different view each call.
        assertTrue(text, Host.runUntil(() -> findText(root, text) != null, 5000));
        return findText(root, text);
    }

    /** Taps the list row that holds the view. */
    public static void tapRow(View view) {
        // Climbs until the view's parent is the RecyclerView, so the click lands on the whole row
        // item. The view must sit inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        Host.click(view);
    }

    public static PopupWindow latestPopup() {
        // The most recent PopupWindow shown anywhere in the application, so it must be read right
        // after the tap that opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static void write(PublishActivity publish, String html) {
        // The first tap puts the screen into editing. The tap on the publish button then ends
        // editing rather than publishing, as the first test shows by reading the button's label
        // back.
        Host.click(publish.findViewById(R.id.ll_edit_text));
        publish.mEditor.setHtml(html);
        Host.click(publish.findViewById(R.id.tv_publish));
    }

    public static void pickModule(PublishActivity publish, String name) {
        // The modules come with the price bounds; before them a tap only asks for them again.
        assertTrue(Host.runUntil(() -> findText(publish.getWindow().getDecorView(), "闪电价格1~100（不填为免费）") != null, 5000));
        // The module popup lists names in rows, so the row holding the name is tapped, not just
        // its text.
        Host.click(findText(publish.getWindow().getDecorView(), "选择板块"));
        PopupWindow popup = latestPopup();
        tapRow(waitFor(popup.getContentView(), name));
    }

    public static void tapDialogItem(int position) {
        // Position is zero-based among the dialog list's attached children; the short wait lets
        // the list lay them out.
        RecyclerView list = Host.shownDialog().findViewById(R.id.common_recycle_view);
        Host.runUntil(() -> list.getChildCount() > position, 2000);
        Host.click(list.getChildAt(position));
    }

    public static void confirm() {
        Dialog dialog = Host.shownDialog();
        // Only works when the shown dialog is a MaterialDialog; it taps its positive action
        // button.
        Host.click(DialogActionExtKt.getActionButton((MaterialDialog) dialog, WhichButton.POSITIVE));
    }

    static Store.Note note(String title) {
        // Returns the first matching note not marked deleted, or null. Passing an empty title
        // checks that no untitled note was stored.
        synchronized (server.store()) {
            for (Store.Note n : server.store().notes) {
                if (title.equals(n.title) && !n.deleted) {
                    return n;
                }
            }
        }
        return null;
    }

    /** The label picker that the label row starts, its result handed back to the publish screen. */
    static PublishLabelActivity openLabels(PublishActivity publish) {
        Host.click(findText(publish.getWindow().getDecorView(), "选择标签"));
        // The label screen is started for a result, so it is built from the very intent the
        // publish screen sent, extras included.
        Intent started = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(PublishLabelActivity.class.getName(), started.getComponent().getClassName());
        PublishLabelActivity labels = Robolectric.buildActivity(PublishLabelActivity.class, started).setup().get();
        Host.runFor(500);
        return labels;
    }

    /** A finger drawn across the pager, to the next page (1) or the one before (-1). */
    static void swipe(ViewPager pager, int direction) {
        // With a width of 800, a forward swipe starts at 600 and moves 30 px every 16 ms to 300,
        // lifting at 200 ms. Direction -1 starts at 200 and moves right to 500.
        int y = pager.getHeight() / 2;
        int from = direction > 0 ? pager.getWidth() * 3 / 4 : pager.getWidth() / 4;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, from - direction * i * 30, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, from - direction * 300, y, 0));
        Host.runFor(500);
    }

    /**
     * Writes a square PNG of one solid colour; parent folders are made first because the image
     * folder may not exist in a fresh run.
     */
    static void png(File file, int color, int side) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void returnLabels(PublishActivity publish, PublishLabelActivity labels) {
        // Completing sets the result and finishes the label screen. Robolectric does not deliver
        // it, so it is passed to the publish screen under an intent naming the label activity.
        Host.click(labels.findViewById(R.id.tv_complete));
        assertTrue(labels.isFinishing());
        shadowOf(publish).receiveResult(new Intent(publish, PublishLabelActivity.class),
                shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
    }

    // ---- jobs ----

    @Test
    public void aNewNoteIsWrittenPublishedAndShownInTheFeed() throws IOException {
        PublishActivity publish = openPublish();
        View screen = publish.getWindow().getDecorView();
        ((EditText) findText(screen, "请输入标题")).setText("夜班巡检记录");
        Host.click(publish.findViewById(R.id.ll_edit_text));
        Host.click(publish.findViewById(R.id.ll_font_bold));
        // Bold is turned on as a toolbar state before any text is set.
        assertTrue(publish.mLlFontBold.isSelected());
        Host.click(publish.findViewById(R.id.ll_select_font_color));
        PopupWindow colors = latestPopup();
        RecyclerView dots = first(colors.getContentView(), RecyclerView.class);
        // The colour popup lists five dots; picking the second closes the popup.
        Host.runUntil(() -> dots.getChildCount() == 5, 2000);
        Host.click(dots.getChildAt(1));
        assertFalse(colors.isShowing());
        publish.mEditor.setHtml("<b>主变</b>温度正常");
        Host.click(publish.findViewById(R.id.tv_publish));
        // After the tap ends editing, the button shows its publish label again.
        assertEquals("发布", publish.mTvPublish.getText().toString());

        Host.click(publish.findViewById(R.id.ll_bottom_add_img));
        pickPicture(publish);
        List<PublishBean> rows = ((com.teltator.station.publish.adapter.PublishAdapter) publish.mPublishRecycle.getAdapter()).getData();
        // Three rows after the pick, with the picture at index 1; its text is the uploaded URL
        // once the upload has answered.
        assertTrue(Host.runUntil(() -> rows.size() == 3, 5000));
        assertEquals(PublishBean.PUBLISH_IMG, rows.get(1).getType());
        assertTrue(rows.get(1).getPublishText().startsWith("http"));

        pickModule(publish, "技术");
        PublishLabelActivity labels = openLabels(publish);
        tapRow(waitFor(labels.getWindow().getDecorView(), "继电保护"));
        returnLabels(publish, labels);
        assertNotNull(findText(screen, "继电保护"));
        ((EditText) findText(screen, "闪电价格1~100（不填为免费）")).setText("5");

        // Clicked directly, then the loading dialog is taken at once, so the listener below is
        // attached while it is still showing.
        publish.findViewById(R.id.tv_publish).performClick();
        Dialog loading = Host.shownDialog();
        // Starts true so the check fails if the dialog never detaches. The listener records
        // whether the screen was already finishing when the dialog left, and false means the
        // dialog was closed first.
        boolean[] finishingWhenDismissed = {true};
        loading.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                finishingWhenDismissed[0] = publish.isFinishing();
            }
        });
        assertTrue(Host.runUntil(publish::isFinishing, 5000));
        assertFalse(loading.isShowing());
        assertFalse(finishingWhenDismissed[0]);
        Store.Note note = note("夜班巡检记录");
        // The chosen module and label arrive as ids 2 and 1. Examine state 2 is what publishing
        // stores, unlike the 0 a draft gets further down.
        assertEquals(2, note.moduleId);
        assertEquals(Collections.singletonList(1), note.labelIds);
        assertEquals(5, note.price);
        assertEquals(2, note.examineState);
        assertEquals("<b>主变</b>温度正常", note.contents.get(0).contentVal);
        assertEquals(rows.get(1).getPublishText(), note.contents.get(1).contentVal);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Five pages means the home tabs have loaded; page 1's list should then show the new note.
        assertTrue(Host.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5, 5000));
        pager.setCurrentItem(1);
        assertNotNull(waitFor(pager, "夜班巡检记录"));
    }

    @Test
    public void editingANoteBringsItBackFilledAndSavesTheChange() {
        PowerStationActivity station = Robolectric.buildActivity(PowerStationActivity.class).setup().get();
        RecyclerView list = station.findViewById(R.id.support_recycle);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        List<ArticleBean> notes = ((ArticleAdapter) list.getAdapter()).getData();
        int row = 0;
        // Finds the adapter row of note 5, which the seeded list is expected to hold.
        while (notes.get(row).getNoteId() != 5) {
            row++;
        }
        // Scrolled into view and laid out, so its view holder exists for the edit tap.
        list.scrollToPosition(row);
        Host.runFor(300);
        Host.click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_edit));
        assertTrue(Host.runUntil(() -> shadowOf(station).peekNextStartedActivity() != null, 5000));
        PublishActivity publish = Host.startNext();
        Host.runFor(500);
        View screen = publish.getWindow().getDecorView();
        EditText title = (EditText) findText(screen, "10kV配电线路故障查找");
        assertNotNull(findText(screen, "技术"));
        assertNotNull(findText(screen, "配网"));
        List<PublishBean> rows = ((com.teltator.station.publish.adapter.PublishAdapter) publish.mPublishRecycle.getAdapter()).getData();
        // The edited note comes back as four rows with its picture at index 2, and the title,
        // module and label are filled in.
        assertEquals(4, rows.size());
        assertEquals(PublishBean.PUBLISH_IMG, rows.get(2).getType());

        title.setText("10kV线路故障查找（修订）");
        Host.click(publish.findViewById(R.id.tv_publish));
        assertTrue(Host.runUntil(publish::isFinishing, 5000));
        synchronized (server.store()) {
            // Only the title changed; the module and both images are kept.
            Store.Note note = server.store().note(5);
            assertEquals("10kV线路故障查找（修订）", note.title);
            assertEquals(2, note.moduleId);
            assertEquals(2, note.images.size());
        }
    }

    @Test
    public void theChecksRefuseEmptyContentNoModuleAndAPriceOutOfBounds() {
        PublishActivity publish = openPublish();
        View screen = publish.getWindow().getDecorView();
        // Checks run in order: content first, then module, then the 1 to 100 price range. Each
        // refusal is a toast, and the screen stays open.
        Host.click(publish.findViewById(R.id.tv_publish));
        assertEquals("请输入笔记内容", Host.toast());
        write(publish, "内容");
        Host.click(publish.findViewById(R.id.tv_publish));
        assertEquals("请选择板块", Host.toast());
        pickModule(publish, "学习");
        ((EditText) findText(screen, "闪电价格1~100（不填为免费）")).setText("101");
        Host.click(publish.findViewById(R.id.tv_publish));
        assertEquals("闪电价格需在1~100之间", Host.toast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void cancellingAnEmptyScreenLeavesAtOnceAndAWrittenOneAsks() {
        PublishActivity empty = openPublish();
        // An untouched screen closes without asking.
        Host.click(empty.findViewById(R.id.tv_publish_cancel));
        assertTrue(empty.isFinishing());

        PublishActivity publish = openPublish();
        write(publish, "写了一半");
        Host.click(publish.findViewById(R.id.tv_publish_cancel));
        // Item 1 of the leave dialog leaves without saving, so no untitled note reaches the store.
        tapDialogItem(1);
        assertTrue(publish.isFinishing());
        assertNull(note(""));
    }

    @Test
    public void aDraftIsSavedAndContinuedFromTheDraftBox() {
        PublishActivity publish = openPublish();
        ((EditText) findText(publish.getWindow().getDecorView(), "请输入标题")).setText("草稿一篇");
        write(publish, "没写完");
        Host.click(publish.findViewById(R.id.tv_publish_cancel));
        // Item 0 saves a draft, stored with examine state 0.
        tapDialogItem(0);
        assertTrue(Host.runUntil(publish::isFinishing, 5000));
        assertEquals(0, note("草稿一篇").examineState);
        int draftId = note("草稿一篇").noteId;

        Activity drafts = Robolectric.buildActivity(com.teltator.station.me.DraftActivity.class).setup().get();
        tapRow(waitFor(drafts.getWindow().getDecorView(), "草稿一篇"));
        assertTrue(Host.runUntil(() -> shadowOf(drafts).peekNextStartedActivity() != null, 5000));
        PublishActivity continued = Host.startNext();
        Host.runFor(500);
        View screen = continued.getWindow().getDecorView();
        assertEquals("草稿一篇", ((EditText) findText(screen, "请输入标题")).getText().toString());
        assertNotNull(findText(screen, "没写完"));
        // The draft comes back with its title and text but an empty module, so one has to be
        // picked again before publishing.
        assertEquals("", findText(screen, "选择板块").getText().toString());
        pickModule(continued, "生活");
        Host.click(continued.findViewById(R.id.tv_publish));
        assertTrue(Host.runUntil(continued::isFinishing, 5000));
        // Publishing the continued draft updates the same note, which keeps its id and moves to
        // state 2.
        assertEquals(draftId, note("草稿一篇").noteId);
        assertEquals(2, note("草稿一篇").examineState);
    }

    @Test
    public void learningLabelsTakeOneAndTabsWillNotSwitchOverAPick() {
        PublishLabelActivity labels = openLabels(openPublish());
        View screen = labels.findViewById(R.id.learning_notes_recycle);
        tapRow(waitFor(screen, "继电保护"));
        // Learning labels allow one pick, so the second tap moves the selection.
        tapRow(findText(screen, "考证"));
        assertFalse(findText(screen, "继电保护").isSelected());
        assertTrue(findText(screen, "考证").isSelected());
        Host.click(labels.findViewById(R.id.ll_select_daily_account));
        // With a pick made, the daily tab refuses to open.
        assertEquals("当前已选择标签无法切换其他选项", Host.toast());
        Host.click(labels.findViewById(R.id.tv_complete));
        Intent result = shadowOf(labels).getResultIntent();
        // The learning page returns gradeId 1 and the picked label id as a string.
        assertEquals(1, result.getIntExtra("gradeId", 0));
        assertEquals("4", result.getStringExtra("labelIdArr"));
    }

    @Test
    public void aSwipeToTheDailyPageReturnsItsLabelsAndASwipeBackOverAPickIsRefused() {
        PublishLabelActivity labels = openLabels(openPublish());
        ViewPager pager = labels.findViewById(R.id.label_view_pager);
        swipe(pager, 1);
        assertEquals(1, pager.getCurrentItem());
        // The daily page's lists share a parent, which is searched for the label.
        tapRow(waitFor((View) labels.findViewById(R.id.hot_label_recycle).getParent(), "我的夜班"));
        swipe(pager, -1);
        assertEquals("当前已选择标签无法切换其他选项", Host.toast());
        // Swiping back over a pick is refused like the tab tap, and the pager stays on page 1;
        // daily labels return gradeId -1.
        assertEquals(1, pager.getCurrentItem());
        Host.click(labels.findViewById(R.id.tv_complete));
        assertEquals(-1, shadowOf(labels).getResultIntent().getIntExtra("gradeId", 0));
    }

    @Test
    public void dailyLabelsTakeTwoAndCustomOnesAreAddedAndDeleted() {
        PublishActivity publish = openPublish();
        PublishLabelActivity labels = openLabels(publish);
        View screen = (View) labels.findViewById(R.id.hot_label_recycle).getParent();
        Host.click(labels.findViewById(R.id.ll_select_daily_account));
        Host.runFor(500);
        tapRow(waitFor(screen, "我的夜班"));
        tapRow(findText(screen, "继电保护"));
        tapRow(findText(screen, "考证"));
        // Daily labels allow two picks; a third tap is refused and left unselected.
        assertEquals("最多只能选择两个标签哟", Host.toast());
        assertFalse(findText(screen, "考证").isSelected());

        TextView add = labels.findViewById(R.id.tv_add_custom_label);
        // The first tap opens the input, the second submits it.
        Host.click(add);
        EditText input = (EditText) waitFor(screen, "输入标签");
        input.setText("夜间巡视");
        // The field takes no more characters once it holds these four.
        input.append("x");
        assertEquals("夜间巡视", input.getText().toString());
        Host.click(add);
        // Waits until the name shows as a plain label rather than the input, and the store holds
        // it.
        assertTrue(Host.runUntil(() -> findText(screen, "夜间巡视") != null && !(findText(screen, "夜间巡视") instanceof EditText), 5000));
        TextView added = findText(screen, "夜间巡视");
        synchronized (server.store()) {
            assertTrue(server.store().labels.stream().anyMatch(l -> "夜间巡视".equals(l.labelName)));
        }
        tapRow(findText(screen, "我的夜班"));
        tapRow(added);
        returnLabels(publish, labels);
        // The publish screen shows the returned daily labels joined by a comma.
        assertNotNull(findText(publish.getWindow().getDecorView(), "我的夜班,夜间巡视"));

        PublishLabelActivity again = openLabels(publish);
        Host.click(again.findViewById(R.id.ll_select_daily_account));
        View row = waitFor(again.findViewById(R.id.custom_label_recycle), "夜间巡视");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // A long press on the custom label row opens a popup whose first ImageView deletes it
        // after confirmation; the label then leaves both the screen and the store.
        row.performLongClick();
        Host.runFor(300);
        Host.click(first(latestPopup().getContentView(), android.widget.ImageView.class));
        confirm();
        assertTrue(Host.runUntil(() -> findText(again.getWindow().getDecorView(), "夜间巡视") == null, 5000));
        synchronized (server.store()) {
            assertFalse(server.store().labels.stream().anyMatch(l -> "夜间巡视".equals(l.labelName)));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureEditedTwiceInThePreviewShowsTheSecondEditAndTheCloseIconLeaves() throws IOException {
        // The picture is red and 40 px square; each edit pass below rewrites the file in another
        // colour.
        File picked = new File(ConstValue.COMPRESS_IMAGE_PATH, "twice.png");
        png(picked, Color.RED, 40);
        PreviewImagesActivity preview = Robolectric.buildActivity(PreviewImagesActivity.class,
                new Intent().putStringArrayListExtra("image_path_list", new ArrayList<>(Collections.singletonList(picked.getPath())))).setup().get();
        RecyclerView thumbs = preview.findViewById(R.id.preview_recycle);
        for (int color : new int[]{Color.GREEN, Color.BLUE}) {
            Host.click(preview.findViewById(R.id.tv_edit_image));
            Activity editor = Host.startNext();
            Host.click(findText(editor.getWindow().getDecorView(), "完成"));
            // what the person drew in the editor
            png(new File(editor.getIntent().getStringExtra("IMAGE_SAVE_PATH")), color, 40);
            shadowOf(preview).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
            // The thumbnail's first pixel must match the colour of this pass. On the second pass
            // that means the second edit is shown, not the first.
            assertTrue(Host.runUntil(() -> {
                Drawable shown = ((ImageView) thumbs.getChildAt(0).findViewById(R.id.iv_preview_image)).getDrawable();
                return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getPixel(0, 0) == color;
            }, 5000));
        }
        // The close icon finishes the preview.
        Host.click(preview.findViewById(R.id.iv_finish));
        assertTrue(preview.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageRowBoundAgainBeforeItsPictureCameShowsOnlyItsNewPicture() throws IOException {
        File big = new File(ConstValue.COMPRESS_IMAGE_PATH, "big.png");
        File small = new File(ConstValue.COMPRESS_IMAGE_PATH, "small.png");
        // The large red picture takes far longer to decode than the small green one, so its load
        // is still running when the row is bound again.
        png(big, Color.RED, 3000);
        png(small, Color.GREEN, 40);
        PublishActivity publish = openPublish();
        PublishAdapter adapter = (PublishAdapter) publish.mPublishRecycle.getAdapter();
        adapter.setList(Arrays.asList(new PublishBean(PublishBean.PUBLISH_IMG, big.getPath()), new PublishBean(PublishBean.PUBLISH_IMG, small.getPath())));
        // Adapter positions include any header rows, so the first picture row sits after them.
        int first = adapter.getHeaderLayoutCount();
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        assertTrue(Host.runUntil(() -> (row[0] = publish.mPublishRecycle.findViewHolderForAdapterPosition(first)) != null, 5000));
        // a quick scroll takes the row for the next picture before its own picture came
        adapter.bindViewHolder((BaseViewHolder) row[0], first + 1);
        Host.runFor(3000);
        ImageView image = row[0].itemView.findViewById(R.id.iv_publish_img);
        // After 3000 ms the row must show only the green picture, and the red one arriving late
        // must not replace it.
        assertEquals(Color.GREEN, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
