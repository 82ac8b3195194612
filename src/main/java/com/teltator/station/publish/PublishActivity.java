/*
 * Edits a note as a RecyclerView list of text and image blocks, with a header view of setting
 * fields above the blocks and a fixed add row as the last item. Tapping a text block or the
 * add-text control opens a RichEditor panel: openEditor records the block in mEditPosition, and
 * closeEditor writes the HTML back or inserts it as a new block. Picked images are uploaded and
 * inserted before the add row. getPublishModule fills mPublishResultBean, which the module popup
 * and the paid price check both need. noteParams turns the header fields and the block order into
 * one JSON request, used by both publishing and saving a draft.
 */
package com.teltator.station.publish;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.rxjava.rxlife.RxLife;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.FileInfo;
import com.teltator.station.bean.ModuleBean;
import com.teltator.station.bean.PublishResponseBean;
import com.teltator.station.bean.event.PublishSuccessEvent;
import com.teltator.station.bean.publish.EditPublishNoteBean;
import com.teltator.station.bean.publish.PublishResultBean;
import com.teltator.station.home.adapter.DialogActionAdapter;
import com.teltator.station.publish.adapter.PublishAdapter;
import com.teltator.station.publish.adapter.PublishBean;
import com.teltator.station.publish.adapter.SelectFontColorAdapter;
import com.teltator.station.publish.adapter.SelectPartitionAdapter;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ConstValue;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.GlideEngine;
import com.teltator.station.util.OnError;
import com.teltator.station.util.PHttpUrl;
import com.teltator.station.wegit.dialog.MyDialog;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * 发布笔记: writes a new note, edits one (extra edit_publish_bean) or continues a draft (extra
 * is_draft). The note is a list of text blocks (HTML from the rich editor) and uploaded images;
 * title, module, labels and lightning price sit in a header above it.
 */
public class PublishActivity extends BaseActivity {

    /**
     * noteType: 1 free, 2 paid (needLightningVal lightning to read).
     */
    private static final int NOTE_FREE = 1;
    private static final int NOTE_PAID = 2;
    /**
     * Hex colors offered in the font color popup; the popup's item position indexes this array, so
     * the adapter list and the array must keep the same order.
     */
    private static final String[] FONT_COLORS = {"#333333", "#E02020", "#FABE00", "#1E90FF", "#07C160"};

    @BindView(R.id.place_view)
    View mPlaceView;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.edit_input_content_bottom)
    LinearLayout mLlEditInputBottom;
    @BindView(R.id.et_input_text)
    RichEditor mEditor;
    @BindView(R.id.ll_input_text)
    LinearLayout mLlInputText;
    @BindView(R.id.ll_rich_editor)
    QMUILinearLayout mLlRichEditor;
    @BindView(R.id.ll_select_font_color)
    LinearLayout mLlSelectFontColor;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.ll_font_bold)
    LinearLayout mLlFontBold;
    @BindView(R.id.tv_input_length)
    TextView mTvInputLength;
    @BindView(R.id.publish_recycle_view)
    RecyclerView mPublishRecycle;

    /**
     * getData() holds only the blocks and the trailing add row, not the header view, so the item
     * listeners index getData() directly, while RecyclerView positions are shifted by
     * getHeaderLayoutCount().
     */
    private PublishAdapter mPublishAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * These four header views are set in createSettingHeader; initData writes into them, so the
     * header must be built before initData runs.
     */
    private EditText mEtTitle;
    private TextView mTvModule;
    private TextView mTvLabel;
    private EditText mEtPrice;
    /**
     * Null until the module request answers; the module popup and a paid price check fetch again
     * instead of going on while it is null.
     */
    private PublishResultBean mPublishResultBean;
    /**
     * Index in the adapter data of the text block open in the editor, -1 for a new block.
     */
    private int mEditPosition = -1;
    /**
     * 0 for a new note; noteParams sends noteId only when it is not 0, and cancelAction treats a
     * nonzero id with isDraft false as an edit of a published note.
     */
    private int mNoteId;
    private boolean isDraft;
    /**
     * 0 means no module chosen, and publishAction refuses to publish until the module popup sets
     * it.
     */
    private int mModuleId;
    /**
     * Set from the edited note or from the label screen's result, where a missing extra gives -1.
     */
    private int mGradeId;
    /**
     * Kept non-null when loaded from an edited note and sent as labelIdArr as it stands.
     */
    private String mLabelIdArr = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initView() {
        mLlRichEditor.setBorderColor(ColorUtils.getColor(R.color.color_E3E3E3));
        mLlRichEditor.setBorderWidth(1);
        mLlRichEditor.setRadius(10);
        mEditor.setPlaceholder("请输入内容");
        // The counter shows the length of the visible text, with tags stripped and the ends
        // trimmed by plainText, not the length of the HTML.
        mEditor.setOnTextChangeListener(text -> mTvInputLength.setText(String.valueOf(plainText(text).length())));

        mPublishAdapter = new PublishAdapter();
        mPublishRecycle.setLayoutManager(new LinearLayoutManager(this));
        mPublishRecycle.setAdapter(mPublishAdapter);
        // The header is added before any data, so it takes adapter position 0 and every block row
        // sits one or more positions further down.
        mPublishAdapter.addHeaderView(createSettingHeader());
        // The add-text and add-image controls live in the add row; any other child click that
        // reaches this listener removes the block at that data position.
        mPublishAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.rl_publish_add_text) {
                openEditor(-1);
            } else if (id == R.id.ll_publish_add_image) {
                selectImages();
            } else {
                mPublishAdapter.removeAt(position);
            }
        });
        // Only text blocks open the editor; taps on image blocks and on the add row do nothing
        // here.
        mPublishAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mPublishAdapter.getData().get(position).getType() == PublishBean.PUBLISH_TEXT) {
                openEditor(position);
            }
        });
        // 长按拖动: the bottom bar of a block starts dragging it to another place.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts only through startDrag in the child long-click listener below,
                // not from a long press anywhere on the row.
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // The header and the add row have other view types and refuse to be targets, so
                // the header stays first and the add row stays last.
                if (!isContentRow(to)) {
                    return false;
                }
                int header = mPublishAdapter.getHeaderLayoutCount();
                // The data swap uses header-shifted indices while notifyItemMoved uses raw ones:
                // with one header, moving adapter position 2 onto 3 swaps data items 1 and 2.
                Collections.swap(mPublishAdapter.getData(), from.getAdapterPosition() - header, to.getAdapterPosition() - header);
                mPublishAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        mItemTouchHelper.attachToRecyclerView(mPublishRecycle);
        mPublishAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            // The listener's position is a data index, and adding the header count gives the
            // RecyclerView position; the holder is null when that row is not laid out, and then no
            // drag starts.
            RecyclerView.ViewHolder holder = mPublishRecycle.findViewHolderForAdapterPosition(position + mPublishAdapter.getHeaderLayoutCount());
            if (holder != null) {
                mItemTouchHelper.startDrag(holder);
            }
            return true;
        });
    }

    @Override
    protected void initData() {
        List<PublishBean> rows = new ArrayList<>();
        // Null for a new note, which leaves mNoteId at 0 and shows only the add row.
        EditPublishNoteBean bean = getIntent().getParcelableExtra("edit_publish_bean");
        isDraft = getIntent().getBooleanExtra("is_draft", false);
        if (bean != null) {
            mNoteId = bean.noteId;
            mModuleId = bean.moduleId;
            mGradeId = bean.gradeId;
            mLabelIdArr = bean.labelIdArr == null ? "" : bean.labelIdArr;
            mEtTitle.setText(bean.nodeTitle);
            mTvModule.setText(bean.moduleName);
            mTvLabel.setText(bean.labelNameArr);
            if (bean.noteType == NOTE_PAID) {
                mEtPrice.setText(String.valueOf(bean.needLightningVal));
            }
            if (bean.noteContentList != null) {
                List<EditPublishNoteBean.NoteContentBean> contents = new ArrayList<>(bean.noteContentList);
                // Sorts a copy by each item's sort value, so the list in the bean keeps the order
                // it arrived in.
                Collections.sort(contents, (o1, o2) -> o1.sort - o2.sort);
                for (EditPublishNoteBean.NoteContentBean content : contents) {
                    // Any content type other than the image type is loaded as a text block.
                    rows.add(new PublishBean(content.contentType == PublishBean.PUBLISH_IMG ? PublishBean.PUBLISH_IMG : PublishBean.PUBLISH_TEXT, content.contentVal));
                }
            }
        }
        // The add-text / add-image row stays last; blocks are inserted before it.
        rows.add(new PublishBean(PublishBean.EMPTY_PUBLISH));
        mPublishAdapter.setList(rows);
        // Requested on every open so the module popup and the price hint have their data.
        getPublishModule();
    }

    /**
     * Title, module, labels and price, shown above the note's blocks.
     */
    private View createSettingHeader() {
        // Inflated with the RecyclerView as parent but not attached, so its layout params suit the
        // list.
        View header = getLayoutInflater().inflate(R.layout.publish_setting_header, mPublishRecycle, false);
        mEtTitle = header.findViewById(R.id.et_publish_title);
        mTvModule = header.findViewById(R.id.tv_publish_module);
        mTvModule.setOnClickListener(v -> showSelectModulePopup());
        mTvLabel = header.findViewById(R.id.tv_publish_label);
        // The chosen labels come back in onActivityResult under the same request code.
        mTvLabel.setOnClickListener(v -> startActivityForResult(new Intent(this, PublishLabelActivity.class), PublishLabelActivity.SELECT_LABEL_REQUEST_CODE));
        mEtPrice = header.findViewById(R.id.et_publish_price);
        return header;
    }

    @OnClick({R.id.ll_select_font_color, R.id.tv_publish, R.id.ll_font_bold, R.id.ll_edit_text, R.id.ll_bottom_add_img, R.id.tv_publish_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_cancel:
                cancelAction();
                break;
            // The same button reads 完成 while the editor is open, where it saves the block, and 发布
            // otherwise; isEditing decides which.
            case R.id.tv_publish:
                if (isEditing()) {
                    closeEditor(true);
                } else {
                    publishAction();
                }
                break;
            case R.id.ll_edit_text:
                openEditor(-1);
                break;
            case R.id.ll_bottom_add_img:
                selectImages();
                break;
            case R.id.ll_font_bold:
                // setBold toggles bold in the editor, and the button's selected state is flipped
                // next to it to show bold as on or off.
                mEditor.setBold();
                mLlFontBold.setSelected(!mLlFontBold.isSelected());
                break;
            case R.id.ll_select_font_color:
                showFontColorPopup();
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back goes through cancelAction, so with the editor open it first closes the editor
        // without saving.
        cancelAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with data changes the labels; cancelling the label screen keeps
        // the earlier choice.
        if (requestCode == PublishLabelActivity.SELECT_LABEL_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            mGradeId = data.getIntExtra("gradeId", -1);
            mLabelIdArr = data.getStringExtra("labelIdArr");
            mTvLabel.setText(data.getStringExtra("label_sub_name"));
        }
    }

    private boolean isEditing() {
        // The editor panel's visibility is the only edit-state flag; openEditor and closeEditor
        // change it together with mEditPosition.
        return mLlInputText.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the rich editor on the text block at position, or on a new one (-1).
     */
    private void openEditor(int position) {
        mEditPosition = position;
        // A new block starts empty, and an existing block loads its stored HTML.
        mEditor.setHtml(position >= 0 ? mPublishAdapter.getData().get(position).getPublishText() : "");
        // Sets the counter at once from the loaded HTML rather than waiting for the first text
        // change.
        mTvInputLength.setText(String.valueOf(plainText(mEditor.getHtml()).length()));
        mLlInputText.setVisibility(View.VISIBLE);
        mLlEditInputBottom.setVisibility(View.VISIBLE);
        // Swaps the bottom add bar for the formatting bar while the editor is open.
        mLlBottom.setVisibility(View.GONE);
        mTvPublish.setText("完成");
        mEditor.focusEditor();
        KeyboardUtils.showSoftInput(mEditor);
    }

    /**
     * With save, the editor's HTML becomes the block (a new one goes before the add row); a block
     * left without text is removed.
     */
    private void closeEditor(boolean save) {
        if (save) {
            String html = mEditor.getHtml();
            if (mEditPosition >= 0) {
                // Saving an existing block that holds only tags or whitespace removes it; for
                // example "<br>" strips to "" in plainText.
                if (plainText(html).isEmpty()) {
                    mPublishAdapter.removeAt(mEditPosition);
                } else {
                    PublishBean bean = mPublishAdapter.getData().get(mEditPosition);
                    bean.setPublishText(html);
                    // setData replaces the item at the same index so that row is redrawn with the
                    // new HTML.
                    mPublishAdapter.setData(mEditPosition, bean);
                }
            } else if (!plainText(html).isEmpty()) {
                addContentRow(new PublishBean(PublishBean.PUBLISH_TEXT, html));
            }
        }
        // Reset on every close, saved or not, so the next openEditor(-1) cannot overwrite an old
        // block.
        mEditPosition = -1;
        mLlInputText.setVisibility(View.GONE);
        mLlEditInputBottom.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.VISIBLE);
        mTvPublish.setText("发布");
        KeyboardUtils.hideSoftInput(this);
    }

    private void addContentRow(PublishBean bean) {
        // Inserts at size - 1, just before the add row: data [text, add] becomes [text, image,
        // add]. This depends on the add row always being last.
        mPublishAdapter.addData(mPublishAdapter.getData().size() - 1, bean);
    }

    private boolean isContentRow(RecyclerView.ViewHolder holder) {
        // Compares view types with the PublishBean types, so the header and the add row count as
        // non-content.
        return holder.getItemViewType() == PublishBean.PUBLISH_TEXT || holder.getItemViewType() == PublishBean.PUBLISH_IMG;
    }

    private static String plainText(String html) {
        // Null gives ""; Html.fromHtml drops the tags and trim drops the surrounding whitespace,
        // so "<b> hi </b>" gives "hi".
        return html == null ? "" : Html.fromHtml(html).toString().trim();
    }

    private void showFontColorPopup() {
        RecyclerView colorView = new RecyclerView(this);
        colorView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SelectFontColorAdapter colorAdapter = new SelectFontColorAdapter(Arrays.asList(FONT_COLORS));
        colorView.setAdapter(colorAdapter);
        // The listener goes on before show(), which already lays out the dots' rows.
        QMUIPopup[] popup = new QMUIPopup[1];
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked position indexes FONT_COLORS, and the color applies to what is typed
            // next in the editor.
            mEditor.setTextColor(Color.parseColor(FONT_COLORS[position]));
            popup[0].dismiss();
        });
        popup[0] = QMUIPopups.popup(this)
                .preferredDirection(QMUIPopup.DIRECTION_TOP)
                .view(colorView)
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 20))
                .show(mLlSelectFontColor);
    }

    private void showSelectModulePopup() {
        // Without the module list it only starts the request and returns, so the user has to tap
        // again once the list has arrived.
        if (mPublishResultBean == null) {
            getPublishModule();
            return;
        }
        View popupView = getLayoutInflater().inflate(R.layout.popup_select_partition_view, null);
        // The popup is as wide as the screen and opens below the module field.
        QMUIPopup popup = QMUIPopups.popup(this, ScreenUtils.getScreenWidth())
                .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                .view(popupView)
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 20))
                .dimAmount(0.6f)
                .arrow(false)
                .radius(0)
                .removeBorderWhenShadow(true)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .show(mTvModule);
        RecyclerView recyclerView = popupView.findViewById(R.id.rv_partition_view);
        SelectPartitionAdapter partitionAdapter = new SelectPartitionAdapter();
        // The modules are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(partitionAdapter);
        partitionAdapter.setList(mPublishResultBean.moduleList);
        partitionAdapter.setOnItemClickListener((adapter, view, position) -> {
            ModuleBean moduleBean = partitionAdapter.getData().get(position);
            // Setting mModuleId here is what satisfies the module check in publishAction.
            mModuleId = moduleBean.moduleId;
            mTvModule.setText(moduleBean.moduleName);
            popup.dismiss();
        });
    }

    /**
     * 发布板块列表 and the price bounds.
     */
    private void getPublishModule() {
        RxHttp.postJson(PHttpUrl.GET_PUBLISH_MODULE_LIST)
                .asResponse(PublishResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(publishResultBean -> {
                    mPublishResultBean = publishResultBean;
                    // The price hint shows the server's bounds; with min 1 and max 100 it reads
                    // "闪电价格1~100（不填为免费）".
                    mEtPrice.setHint("闪电价格" + publishResultBean.lightningValMin + "~" + publishResultBean.lightningValMax + "（不填为免费）");
                }, PublishModuleErrorHandler.INSTANCE);
    }

    static void onPublishModuleError(ErrorInfo errorInfo) {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    private void selectImages() {
        // The compress directory has to exist before PictureSelector saves compressed images
        // there.
        FileUtils.createOrExistsDir(ConstValue.COMPRESS_IMAGE_PATH);
        // Multiple choice of up to nine images from the gallery, with compression turned on and
        // loaded through GlideEngine.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCompress(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(9)
                .minimumCompressSize(100)
                .compressSavePath(ConstValue.COMPRESS_IMAGE_PATH)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        if (ObjectUtils.isNotEmpty(list)) {
                            List<String> paths = new ArrayList<>();
                            for (LocalMedia localMedia : list) {
                                // Uses the compressed file when the library produced one, and the
                                // original path otherwise.
                                paths.add(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath());
                            }
                            imageCompressAction(paths);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Uploads the compressed images one after another; each becomes an image block (its URL,
     * plus the local file) in the order picked.
     */
    private void imageCompressAction(List<String> paths) {
        // A failed upload ends the stream: the images already uploaded stay as blocks, the rest
        // are not sent, and the loading dialog is closed in doFinally.
        Observable.fromIterable(paths)
                .concatMap(path -> RxHttp.postForm(PHttpUrl.UPLOAD_FILE)
                        .addFile("file", new File(path))
                        .asResponse(FileInfo.class)
                        .map(fileInfo -> new PublishBean(PublishBean.PUBLISH_IMG, fileInfo.fileUrl, path)))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingDialog("上传中"))
                .doFinally(this::dismissLoadingDialog)
                .to(RxLife.to(this))
                .subscribe(this::addContentRow, ImageCompressErrorHandler.INSTANCE);
    }

    static void onImageCompressError(ErrorInfo errorInfo) {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    /**
     * Walks the list in its current order, skipping the add row, and numbers the blocks from 1, so
     * a drag changes the sort values that are sent: [image, text, add] gives sorts 1 and 2.
     */
    private List<PublishResponseBean> getNoteContentList() {
        List<PublishResponseBean> list = new ArrayList<>();
        for (PublishBean bean : mPublishAdapter.getData()) {
            if (bean.getType() == PublishBean.PUBLISH_TEXT || bean.getType() == PublishBean.PUBLISH_IMG) {
                list.add(new PublishResponseBean(bean.getType(), bean.getPublishText(), list.size() + 1));
            }
        }
        return list;
    }

    private int getLightningVal() {
        String value = mEtPrice.getText().toString().trim();
        // An empty field means free (0); Integer.parseInt throws NumberFormatException for text
        // that is not an int.
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /**
     * The note as push/notePush and push/saveDraft take it; noteId only for an existing note.
     */
    private RxHttpJsonParam noteParams(String url, int lightningVal) {
        // noteType follows the price: any price above 0 sends NOTE_PAID, and 0 sends NOTE_FREE
        // with needLightningVal 0.
        return RxHttp.postJson(url)
                .add("noteId", mNoteId, mNoteId != 0)
                .add("nodeTitle", mEtTitle.getText().toString().trim())
                .add("moduleId", mModuleId)
                .add("gradeId", mGradeId)
                .add("labelIdArr", mLabelIdArr)
                .add("noteType", lightningVal > 0 ? NOTE_PAID : NOTE_FREE)
                .add("needLightningVal", lightningVal)
                .add("noteContentList", getNoteContentList());
    }

    private void publishAction() {
        // The checks run in order (content, module, price), and the first failure shows its toast
        // and stops.
        if (getNoteContentList().isEmpty()) {
            ToastUtils.showShort("请输入笔记内容");
            return;
        }
        if (mModuleId == 0) {
            ToastUtils.showShort("请选择板块");
            return;
        }
        int lightningVal = getLightningVal();
        // Bounds are only checked for a paid note; with min 10 and max 500, a price of 5 is
        // refused while 10 and 500 pass.
        if (lightningVal > 0) {
            if (mPublishResultBean == null) {
                ToastUtils.showShort("正在获取闪电价格范围，请稍后");
                getPublishModule();
                return;
            }
            if (lightningVal < mPublishResultBean.lightningValMin || lightningVal > mPublishResultBean.lightningValMax) {
                ToastUtils.showShort("闪电价格需在" + mPublishResultBean.lightningValMin + "~" + mPublishResultBean.lightningValMax + "之间");
                return;
            }
        }
        noteParams(PHttpUrl.PUBLISH_NOTE, lightningVal)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingDialog("发布中"))
                .doFinally(this::dismissLoadingDialog)
                .to(RxLife.to(this))
                .subscribe(baseResult -> {
                    dismissLoadingDialog();
                    ToastUtils.showShort(baseResult.msg);
                    // The success event is posted to the default EventBus before the screen
                    // closes.
                    EventBus.getDefault().post(new PublishSuccessEvent());
                    finish();
                }, (OnError) errorInfo -> ToastUtils.showShort(errorInfo.getErrorMsg()));
    }

    /**
     * Closes the editor, or leaves: an empty screen at once, an edited published note after a
     * confirmation, a new note or a draft with the choice to save it as a draft.
     */
    private void cancelAction() {
        if (isEditing()) {
            closeEditor(false);
            return;
        }
        // Only blocks and the title count here; a screen with just a module, labels or a price set
        // closes without asking.
        if (getNoteContentList().isEmpty() && mEtTitle.getText().toString().trim().isEmpty()) {
            finish();
            return;
        }
        MyDialog myDialog = new MyDialog();
        // An edited published note only gets a discard confirmation; a new note or a draft is
        // offered a draft save.
        if (mNoteId != 0 && !isDraft) {
            myDialog.showMessageDialog(this, "确定放弃本次编辑吗？", this::finish);
            return;
        }
        DialogActionAdapter actionAdapter = new DialogActionAdapter(Arrays.<CharSequence>asList("保存草稿", "不保存"));
        MaterialDialog materialDialog = myDialog.showItems(this, actionAdapter);
        actionAdapter.setOnItemClickListener((adapter, view, position) -> {
            materialDialog.dismiss();
            // Position 0 is 保存草稿, which saves the draft; 不保存 closes without saving.
            if (position == 0) {
                startSaveNotes();
            } else {
                finish();
            }
        });
    }

    /**
     * 保存草稿: what is there so far, without the publish checks; a continued draft keeps its id.
     */
    private void startSaveNotes() {
        // The loading dialog is opened here and closed on success or in onSaveNotesError.
        showLoadingDialog("保存中");
        noteParams(PHttpUrl.SAVE_NOTES, getLightningVal())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(baseResult -> {
                    dismissLoadingDialog();
                    ToastUtils.showShort(baseResult.msg);
                    finish();
                }, new SaveNotesErrorHandler(this));
    }

    /**
     * Closes the loading dialog and shows the message; the screen stays open, so the user can try
     * again.
     */
    void onSaveNotesError(ErrorInfo errorInfo) {
        dismissLoadingDialog();
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }
}
