/*
 * Supplies one PreviewImageFragment per path to a fragment-state pager. refreshView swaps in a new
 * list and notifies the pager. Because getItemPosition answers POSITION_NONE, every page is
 * rebuilt on each refresh.
 */
package com.teltator.station.publish;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {


    public ArrayList<String> fileList;

    public ImagePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }

    public void refreshView(ArrayList<String> fileList) {
        this.fileList = fileList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first refreshView the list is null, which gives zero pages.
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewImageFragment.getInstance(fileList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // This makes the pager drop every fragment after notifyDataSetChanged, so a replaced path
        // is shown.
        return POSITION_NONE;
    }
}
