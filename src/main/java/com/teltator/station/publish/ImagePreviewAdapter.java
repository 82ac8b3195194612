/*
 * Pages a list of image paths as inflated zoomable views. Each image is loaded with Glide without
 * animation or disk caching. The pager calls instantiateItem to build a page and add it to the
 * container, and destroyItem to take it out. The object returned for each page is the view itself,
 * which is why isViewFromObject is a plain identity check. getCount, getSize and getData all treat
 * a null list as empty.
 */
package com.teltator.station.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.PhotoView;
import com.teltator.station.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {

    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    private List<String> pathList = new ArrayList<>();
    private Context context;

    public ImagePreviewAdapter(Context context, List<String> pathList) {
        this.pathList = pathList;
        this.context = context;
    }

    public List<String> getData() {
        // On a null list this returns a fresh empty list, so anything added to it is not kept by
        // the adapter.
        return pathList == null ? new ArrayList<>() : pathList;
    }

    public int getSize() {
        return pathList == null ? 0 : pathList.size();
    }

    @Override
    public int getCount() {
        return pathList != null ? pathList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_image_view, container, false);
        PhotoView photoView = view.findViewById(R.id.preview_image);
        // DiskCacheStrategy.NONE makes Glide read the file again rather than serve a disk-cached
        // copy.
        Glide.with(context)
                .load(pathList.get(position)).
                apply(new RequestOptions()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(photoView);
        // The same view is added to the container and returned as the page key that
        // isViewFromObject matches.
        container.addView(view, 0);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged the pager removes and rebuilds every page.
        return POSITION_NONE;
    }
}
