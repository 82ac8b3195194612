/*
 * Connects HomeFragment to the views under a given root. The constructor binds nine view fields
 * and routes clicks on the unread-message frame, the search entry and the message text to the
 * fragment's onViewClick. Three View fields hold the clickable views so unbind can detach their
 * listeners. unbind clears the fragment's fields and throws if called a second time.
 */
package com.teltator.station.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.teltator.station.R;
import com.teltator.station.wegit.CustomHorizontalScrollView;
import com.teltator.station.wegit.hintlayout.HintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only for unbind. fragmentMessageView is the same view stored in the fragment's
   * frameLayout field.
   */
  private View fragmentMessageView;
  private View goToSearchView;
  private View messageView;

  /**
   * The caller supplies the root view to search. Each id below must exist under it, or the
   * required lookup throws with the quoted field name.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'scrollView'", CustomHorizontalScrollView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", HintLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // This view is both a field and a click target, so it is looked up once, cast, and kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.fl_no_read_message, "field 'frameLayout' and method 'onViewClick'");
    target.frameLayout = Utils.castView(view, R.id.fl_no_read_message, "field 'frameLayout'", FrameLayout.class);
    fragmentMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound as a plain View, so no type check is made.
    target.mDotView = Utils.findRequiredView(source, R.id.view_dot, "field 'mDotView'");
    // The search entry and the message text have no fragment fields; they only forward clicks.
    view = Utils.findRequiredView(source, R.id.ll_go_to_search, "method 'onViewClick'");
    goToSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeated call fail fast at the check above.
    this.target = null;

    target.scrollView = null;
    target.mViewPager = null;
    target.mLlSearch = null;
    target.mBanner = null;
    target.hintLayout = null;
    target.smartRefreshLayout = null;
    target.tabLayout = null;
    target.frameLayout = null;
    target.mDotView = null;

    // Removing the listeners drops their captured references to the fragment.
    fragmentMessageView.setOnClickListener(null);
    fragmentMessageView = null;
    goToSearchView.setOnClickListener(null);
    goToSearchView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
