/*
 * Keeps a row of TextViewTab titles in step with a ViewPager. Taps move the pager, and page
 * changes go to selectTitle, which marks one title and scrolls the row toward it. The stored pager
 * and the title list are shared by the click listeners and selectTitle.
 */
package com.teltator.station.wegit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.teltator.station.home.TabFragment;
import com.teltator.station.home.adapter.InnerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrollable row of page titles for a ViewPager: tapping a title opens its page,
 * and the title of the current page is selected and scrolled into view.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private final LinearLayout mTitleLayout;
    private final List<TextViewTab> mTitleViews = new ArrayList<>();
    private ViewPager mViewPager;

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView holds a single child, so every title goes into this one
        // LinearLayout; its width wraps the titles, so the row can grow wider than the view and
        // scroll.
        mTitleLayout = new LinearLayout(context);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTitleLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts one page per fragment on the ViewPager and one title per page in the row.
     */
    public void setViewPager(ViewPager viewPager, List<String> titles, FragmentManager fragmentManager,
                             ArrayList<TabFragment> fragments) {
        mViewPager = viewPager;
        // ArrayList<TabFragment> is not a List<Fragment> in Java generics, so the fragments are
        // copied into a new list of the wider type.
        viewPager.setAdapter(new InnerPagerAdapter(fragmentManager, new ArrayList<Fragment>(fragments)));

        // Clearing both lets a later call replace the titles rather than add to them; mTitleViews
        // must follow page order, since selectTitle indexes it by position.
        mTitleLayout.removeAllViews();
        mTitleViews.clear();
        int padding = SizeUtils.dp2px(12);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextViewTab title = new TextViewTab(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTitleLayout.addView(title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mTitleViews.add(title);
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        // The listener fires only on later page changes, so the pager's current page is marked
        // here once.
        selectTitle(viewPager.getCurrentItem());
    }

    private void selectTitle(int position) {
        for (int i = 0; i < mTitleViews.size(); i++) {
            if (i == position) {
                mTitleViews.get(i).tabSelect();
            } else {
                mTitleViews.get(i).tabUnSelect();
            }
        }
        // Out-of-range positions unmark every title and skip the scroll.
        if (position >= 0 && position < mTitleViews.size()) {
            final View selected = mTitleViews.get(position);
            // Posted so that it runs after the pending layout, when newly added titles have real
            // left and width values. For example, with a row 400 wide and a title at 600 that is
            // 100 wide, the target is 600 - 150 = 450.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the selected title as far as the row allows.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }
}
