/*
 * Connects ArticleDetailActivity to its layout views. The constructor looks up each view by id,
 * stores most of them in the activity's fields, and routes clicks on seven of them to the
 * activity's single onViewClick handler. The View fields in this class keep the clickable views so
 * that unbind can later detach their listeners. unbind is meant to run once: afterwards the
 * activity's view fields are null, and a second call throws.
 */
package com.teltator.station.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ArticleDetailActivity target;

  /**
   * These clickable views are kept only so unbind can remove their click listeners.
   * publishCommentView and finishView have no matching field on the activity.
   */
  private View likeView;
  private View collectView;
  private View sharedView;
  private View menuMoreView;
  private View commentView;
  private View publishCommentView;
  private View finishView;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type. The
    // quoted text names the field in that error.
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", QMUILinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onViewClick'");
    target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    likeView = view;
    // The debounced listener forwards to onViewClick, so a quick double tap does not run the
    // handler twice. The listener captures target, so it holds a reference to the activity until
    // it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onViewClick'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shared, "field 'mIvShared' and method 'onViewClick'");
    target.mIvShared = Utils.castView(view, R.id.iv_shared, "field 'mIvShared'", ImageView.class);
    sharedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The indicator and the pager are bound as fields only, with no listeners.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_menu_more, "field 'mIvMenuMore' and method 'onViewClick'");
    target.mIvMenuMore = Utils.castView(view, R.id.iv_menu_more, "field 'mIvMenuMore'", ImageView.class);
    menuMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onViewClick'");
    target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'mTvCommentNumber'", TextView.class);
    target.mTvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'mTvLikeNumber'", TextView.class);
    // Bound only for its click. The view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_publish_comment, "method 'onViewClick'");
    publishCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finish, "method 'onViewClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing this.target first means a second unbind finds null and throws, instead
    // of touching views that were already released.
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBottom = null;
    target.mIvLike = null;
    target.mIvCollect = null;
    target.mIvShared = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.mIvMenuMore = null;
    target.mIvComment = null;
    target.mTvCommentNumber = null;
    target.mTvLikeNumber = null;

    // Removing each listener drops its captured reference to the activity, and the stored view is
    // then nulled too.
    likeView.setOnClickListener(null);
    likeView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    sharedView.setOnClickListener(null);
    sharedView = null;
    menuMoreView.setOnClickListener(null);
    menuMoreView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    publishCommentView.setOnClickListener(null);
    publishCommentView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
