/*
 * Runs a note search screen. On start it fetches hot and history words from the server and lays
 * them out as tappable chips. As the person types, it shows a paged list of matching notes in
 * place of the chips. Each text change resets paging to page one and pushes the text into a
 * subject that is debounced by 500 ms before startSearchWord sends the query, and onLoadMore
 * advances mPageNum up to totalPage. Child taps record the tapped note and its position in
 * articleBean and mCurrentPosition, which the like, delete, uninterested and follow requests read
 * when their responses arrive.
 */
package com.teltator.station.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.nex3z.flowlayout.FlowLayout;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.ArticleResultBean;
import com.teltator.station.bean.LikeResultBean;
import com.teltator.station.bean.SearchResultBean;
import com.teltator.station.bean.publish.EditPublishNoteBean;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.home.adapter.DialogActionAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.publish.ImagePagerActivity;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.dialog.MyDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements OnLoadMoreListener so the refresh layout's pull-up calls onLoadMore. Pull-to-refresh
 * is turned off in initView, so the list is only replaced by a new search word or extended by
 * load-more.
 */
public class SearchActivity extends BaseActivity implements OnLoadMoreListener {
   @BindView(R.id.hot_search_layout)
   FlowLayout mHotLayout;
   @BindView(R.id.history_search_layout)
   FlowLayout mHistoryLayout;
   @BindView(R.id.et_words)
   EditText mEtWords;
   @BindView(R.id.search_result_recycle)
   RecyclerView mResultRecycle;
   @BindView(R.id.ll_label_search)
   LinearLayout mLlLabelSearch;
   @BindView(R.id.smart_refresh)
   SmartRefreshLayout mSmartRefresh;

   private ArticleAdapter articleAdapter;
   /**
    * Latest non-empty text of the search field. startSearchWord reads this field when the debounce
    * fires rather than the value the subject carries.
    */
   private String inputContent;
   /**
    * Adapter index of the last child-tapped note. likeAction, deleteNoteAction and
    * submitUninterested update or remove the row at this index when their responses arrive.
    */
   private int mCurrentPosition;
   /**
    * Page number sent as pageNum, starting at 1. It is reset to 1 on each text change, raised in
    * onLoadMore, and lowered again if a further page fails.
    */
   private int mPageNum = 1;
   /**
    * True when the next response should replace the list and false when it should be appended. It
    * is set true on each text change and false by onLoadMore.
    */
   private boolean isRefresh = true;
   /**
    * Page count from the last search response. It stays 0 until the first response, so a load-more
    * before then sees 1 < 0 as false and reports no more data.
    */
   private int totalPage;
   /**
    * Note whose child view was last tapped, shared with the like, delete and follow actions.
    */
   private ArticleBean articleBean;
   /**
    * The typed words; only the one the person stopped at for 500 ms is searched.
    */
   private final PublishSubject<String> typedWords = PublishSubject.create();

   @Override
   protected int getLayout() {
      return R.layout.activity_search;
   }

   @Override
   protected void initView() {
      ImmersionBar.with(this).titleBar(R.id.ll_search).init();
      // Starts on the word chips with the result list hidden; onTextChanged swaps the two.
      mLlLabelSearch.setVisibility(View.VISIBLE);
      mSmartRefresh.setVisibility(View.GONE);
      // Only load-more is wired, through onLoadMore, so the result list has no pull-to-refresh
      // gesture.
      mSmartRefresh.setEnableRefresh(false);
      articleAdapter = new ArticleAdapter();
      articleAdapter.setShowSetting(true);
      mResultRecycle.setLayoutManager(new LinearLayoutManager(this));
      DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(12f));
      mResultRecycle.addItemDecoration(decoration);
      mResultRecycle.setAdapter(articleAdapter);
      mSmartRefresh.setOnLoadMoreListener(this);
      // The emitted word is ignored because startSearchWord reads inputContent, which holds the
      // same last text. Switching to the main thread means the search starts there even though
      // debounce emits on RxJava's computation scheduler.
      typedWords.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(word -> startSearchWord());

      // A text with content, once typing pauses for 500 ms, starts a fresh first-page search;
      // clearing the field shows the word areas again.
      mEtWords.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field hides the results and pushes no new word, and inputContent keeps its
            // previous text.
            if (ObjectUtils.isEmpty(s)) {
               mLlLabelSearch.setVisibility(View.VISIBLE);
               mSmartRefresh.setVisibility(View.GONE);
            } else {
               mLlLabelSearch.setVisibility(View.GONE);
               mSmartRefresh.setVisibility(View.VISIBLE);
               inputContent = s.toString();
               // a new search word starts again from the first page
               isRefresh = true;
               // Typing after scrolling to, say, page 3 sends page 1 of the new word and replaces
               // the list instead of appending to it.
               mPageNum = 1;
               typedWords.onNext(inputContent);
            }
         }

         @Override
         public void afterTextChanged(Editable s) {

         }
      });

      // Loads the hot and history words once when the view is built. A failure only shows a toast
      // and leaves both chip areas empty.
      RxHttp.postJson("https://www.app-host.example/power/api/home/hotAndHistoryWord")
            .asResponse(SearchResultBean.class)
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(this::fillData, (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));

      initClick();
   }

   /**
    * Registers the adapter's child-tap and whole-row-tap handlers.
    */
   private void initClick() {
      articleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
         // Storing the note and position before branching lets likeAction and the dialog actions
         // find them later.
         articleBean = articleAdapter.getData().get(position);
         mCurrentPosition = position;
         switch (view.getId()) {
            case R.id.iv_user_avatar: {
               Bundle bundle = new Bundle();
               bundle.putInt("user_id", articleBean.getUserId());
               ActivityUtils.startActivity(bundle, UserCenterActivity.class);
               break;
            }
            // Each image slot opens the image pager at its own index in the note's path list: the
            // first slot and the rounded image at 0, the second at 1 and the third at 2.
            case R.id.power_image_1: {
               ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 0);
               break;
            }
            case R.id.iv_radius_image: {
               ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 0);
               break;
            }
            case R.id.power_image_2: {
               ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 1);
               break;
            }
            case R.id.ll_like_action: {
               likeAction();
               break;
            }
            case R.id.power_image_3: {
               ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 2);
               break;
            }
            case R.id.ll_show_action: {
               // menu options depend on the note's operation type
               CharSequence[] items;
               ArticleBean bean = articleAdapter.getData().get(position);
               // Type 3 gives the labels that lead to followAction and ReportActivity, type 2
               // gives those for editing and deleting, and any other type gives those for
               // ReportActivity and submitUninterested.
               switch (bean.getOperType()) {
                  case 3:
                     items = new CharSequence[]{"取消关注", "举报"};
                     break;
                  case 2:
                     items = new CharSequence[]{"编辑", "删除"};
                     break;
                  default:
                     items = new CharSequence[]{"举报", "不感兴趣"};
                     break;
               }
               showActionDialog(items, bean.getNoteId());
               break;
            }
            default:
               break;
         }
      });
      // A whole-row tap opens the note detail, passing the note id and the author's id under
      // login_user_id. It leaves articleBean and mCurrentPosition unchanged.
      articleAdapter.setOnItemClickListener((adapter, view, position) -> {
         ArticleBean bean = articleAdapter.getData().get(position);
         Bundle bundle = new Bundle();
         bundle.putInt("note_id", bean.getNoteId());
         bundle.putInt("login_user_id", bean.getUserId());
         ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
      });
   }

   /**
    * Sends oprType 2 when getIsLike() is 1 and 1 otherwise, so a liked note is unliked and any
    * other note is liked.
    */
   private void likeAction() {
      int actionType = 1;
      if (articleBean.getIsLike() == 1) {
         actionType = 2;
      }

      // Effectively final copy so the success lambda can read the chosen type.
      int finalActionType = actionType;
      RxHttp.postJson("https://www.app-host.example/power/api/note/likeOpr")
            .add("oprType", actionType)
            .add("noteId", articleBean.getNoteId())
            .asResponse(LikeResultBean.class)
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(t -> {
                     if (finalActionType == 2) {
                        articleBean.setIsLike(0);
                     } else articleBean.setIsLike(1);
                     // Takes the server's like-count text instead of computing the count locally.
                     articleBean.setLikeNumDesc(t.likeNumDesc);
                     // A range of one item redraws just the tapped row.
                     articleAdapter.notifyItemRangeChanged(mCurrentPosition, 1);
                  },
                  (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
   }

   /**
    * Shows the labels in a MaterialDialog. A tap dismisses the dialog first and then dispatches on
    * the label text, so these cases must match the labels built in initClick exactly; an unmatched
    * label does nothing.
    */
   private void showActionDialog(CharSequence[] items, int noteId) {
      MyDialog myDialog = new MyDialog();
      DialogActionAdapter dialogActionAdapter = new DialogActionAdapter(Arrays.asList(items));
      MaterialDialog materialDialog = myDialog.showItems(this, dialogActionAdapter);

      dialogActionAdapter.setOnItemClickListener((adapter, view, position) -> {
         materialDialog.dismiss();
         String item = dialogActionAdapter.getData().get(position).toString();
         switch (item) {
            case "编辑":
               getEditNoteData(noteId);
               break;
            case "删除":
               deleteNoteAction();
               break;
            case "不感兴趣":
               submitUninterested(noteId);
               break;
            case "取消关注":
               // Unfollows articleBean's author, which initClick set on the same tap that opened
               // this dialog.
               followAction(2, articleBean.getUserId());
               break;
            case "举报":
               Bundle bundle = new Bundle();
               bundle.putInt("note_id", noteId);
               ActivityUtils.startActivity(bundle, ReportActivity.class);
               break;
            default:
               break;
         }
      });
   }

   /**
    * Sends a follow operation for userId; this class only calls it with type 2. A loading dialog
    * shows while the request runs, and doFinally hides it after success, error or disposal.
    */
   private void followAction(int type, int userId) {
      RxHttp.postJson("https://www.app-host.example/power/api/user/followOpr")
            .add("oprType", type)
            .add("beFollowUserId", userId)
            .asResponse(BaseResult.class)
            .doOnSubscribe(disposable -> showLoadingDialog("正在提交"))
            .doFinally(this::dismissLoadingDialog)
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(result -> ToastUtils.showShort(result.msg),
                  (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
   }

   /**
    * Deletes the note held in articleBean and, only on success, shows the server message and
    * removes the row at mCurrentPosition.
    */
   private void deleteNoteAction() {
      RxHttp.postJson("https://www.app-host.example/power/api/note/delete")
            .add("noteId", articleBean.getNoteId())
            .asResponse(BaseResult.class)
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(result -> {
                     ToastUtils.showShort(result.msg);
                     articleAdapter.removeAt(mCurrentPosition);
                  },
                  (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
   }

   /**
    * Fetches the note's editable data and hands the parcelable result to PublishActivity under
    * edit_publish_bean.
    */
   private void getEditNoteData(int noteId) {
      RxHttp.postJson("https://www.app-host.example/power/api/note/noteEditData")
            .add("noteId", noteId)
            .asResponse(EditPublishNoteBean.class)
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(bean -> {
                     Bundle bundle = new Bundle();
                     bundle.putParcelable("edit_publish_bean", bean);
                     ActivityUtils.startActivity(bundle, PublishActivity.class);
                  },
                  (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
   }

   /**
    * Reports the note as uninteresting, with a loading dialog during the call, and on success
    * removes its row at mCurrentPosition without a toast.
    */
   private void submitUninterested(int noteId) {
      RxHttp.postJson("https://www.app-host.example/power/api/home/uninterestedNote")
            .add("noteId", noteId)
            .asResponse(BaseResult.class)
            .doOnSubscribe(disposable -> showLoadingDialog("正在提交"))
            .doFinally(this::dismissLoadingDialog)
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(result -> articleAdapter.removeAt(mCurrentPosition),
                  (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
   }

   @OnClick(R.id.tv_cancel_search)
   public void onViewClick() {
      this.finish();
   }

   /**
    * Asks for confirmation in a custom dialog whose layout supplies tv_cancel, tv_content and
    * tv_submit. Both buttons dismiss the dialog, and only submit goes on to startClearHistory.
    */
   @OnClick(R.id.tv_clear_history)
   public void clearHistory() {
      MyDialog myDialog = new MyDialog();
      MaterialDialog materialDialog = myDialog.showCustomDialog(this, R.layout.dialog_content_view);
      DialogLayout view = materialDialog.getView();
      view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            materialDialog.dismiss();
         }
      });
      TextView textView = view.findViewById(R.id.tv_content);
      textView.setText("确定要清空吗?");
      view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            materialDialog.dismiss();
            startClearHistory();
         }
      });
   }

   /**
    * Empties the history on the server and removes the history chips only after success; the hot
    * chips stay.
    */
   private void startClearHistory() {
      RxHttp.postJson("https://www.app-host.example/power/api/home/emptyHistoryWord")
            .asResponse(BaseResult.class)
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(result -> mHistoryLayout.removeAllViews(),
                  (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
   }

   /**
    * Adds one padded TextView chip per word, in list order, with hot words going to mHotLayout and
    * history words to mHistoryLayout. The chips are appended to whatever the layouts already hold.
    */
   private void fillData(SearchResultBean data) {
      // A null response leaves both word areas empty.
      if (data == null) return;
      List<String> hotSearchWordList = data.hotSearchWordList;
      for (int i = 0; i < hotSearchWordList.size(); i++) {
         TextView textView = new TextView(this);
         String contentStr = hotSearchWordList.get(i);
         textView.setText(contentStr);
         // Tapping a word fills the search field, which triggers its watcher and starts a search.
         textView.setOnClickListener(v -> mEtWords.setText(contentStr));
         textView.setPadding(SizeUtils.dp2px(18), SizeUtils.dp2px(7), SizeUtils.dp2px(18), SizeUtils.dp2px(7));
         textView.setBackgroundResource(R.drawable.bg_f3f6fa_radius_5);
         mHotLayout.addView(textView);
      }

      List<String> historySearchWordList = data.historySearchWordList;
      for (int i = 0; i < historySearchWordList.size(); i++) {
         TextView textView = new TextView(this);
         String contentStr = historySearchWordList.get(i);
         textView.setText(contentStr);
         // History chips behave like hot chips: a tap fills the field and starts a search.
         textView.setOnClickListener(v -> mEtWords.setText(contentStr));
         textView.setBackgroundResource(R.drawable.bg_f3f6fa_radius_5);
         textView.setPadding(SizeUtils.dp2px(18), SizeUtils.dp2px(7), SizeUtils.dp2px(18), SizeUtils.dp2px(7));
         mHistoryLayout.addView(textView);
      }
   }

   /**
    * Sends one page of the search for inputContent with a page size of 10. It then replaces or
    * appends the adapter data depending on isRefresh. The filter drops an empty inputContent, so
    * no request is made in that case.
    */
   private void startSearchWord() {
      Observable.just(inputContent)
            .filter(new Predicate<String>() {
               @Override
               public boolean test(String s) throws Throwable {
                  return !TextUtils.isEmpty(s);
               }
            })
            .flatMap(s -> RxHttp.postJson("https://www.app-host.example/power/api/home/noteSearch")
                  .add("searchWord", s)
                  .add("pageSize", 10)
                  .add("pageNum", mPageNum)
                  .asResponse(ArticleResultBean.class))
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(bean -> {
                     totalPage = bean.totalPage;
                     if (isRefresh) {
                        // Ends the refresh state after a 1000 ms delay, marked as successful and
                        // not out of data.
                        mSmartRefresh.finishRefresh(1000, true, false);
                        articleAdapter.setList(bean.noteList);
                     } else {
                        mSmartRefresh.finishLoadMore(true);
                        articleAdapter.addData(bean.noteList);
                     }
                     // When no notes are held, for example when page 1 returns an empty list, it
                     // shows an empty view whose text includes inputContent through
                     // string_search_no_result.
                     if (ObjectUtils.isEmpty(articleAdapter.getData())) {
                        articleAdapter.setList(null);
                        View emptyView = getLayoutInflater().inflate(R.layout.search_empty_view, mResultRecycle, false);
                        articleAdapter.setEmptyView(emptyView);
                        TextView view = emptyView.findViewById(R.id.tv_no_result);
                        view.setText(getString(R.string.string_search_no_result, inputContent));
                     }

                  },
                  (OnError) info -> {
                     // A failed further page steps back, so the next load-more asks for it again.
                     if (!isRefresh) {
                        mPageNum--;
                        mSmartRefresh.finishLoadMore(false);
                     }
                     // A page 1 failure only shows the toast and logs the message, with no change
                     // to the refresh state.
                     ToastUtils.showShort(info.getErrorMsg());
                     LogUtils.e(info.getErrorMsg());
                  });
   }

   /**
    * Loads the next page only while mPageNum is below totalPage. For example, with totalPage 3,
    * the first two pulls load pages 2 and 3, and the third pull reports no more data.
    */
   @Override
   public void onLoadMore(RefreshLayout refreshLayout) {
      if (mPageNum < totalPage) {
         isRefresh = false;
         mPageNum += 1;
         startSearchWord();
      } else {
         mSmartRefresh.finishLoadMoreWithNoMoreData();
      }
   }
}
