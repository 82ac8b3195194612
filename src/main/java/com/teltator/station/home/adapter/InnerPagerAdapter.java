/*
 * Serves pages from a fragment list supplied by the caller. The list is held, not copied, so later
 * changes to it show through. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
 */
package com.teltator.station.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A ViewPager adapter over a fixed list of fragments.
 */
public class InnerPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public InnerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager then never asks getItem for a page.
        return mFragments == null ? 0 : mFragments.size();
    }
}
