/*
 * Binds a list of rights entries from a certification result, using a single row layout per entry.
 * For each row, convert loads the entry's icon with Glide into right_icon and writes its title and
 * content into their text views.
 */
package com.teltator.station.me.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.UserCertAuthResultBean;

public class RightTitleAdapter extends BaseQuickAdapter<UserCertAuthResultBean.RightsBean, BaseViewHolder> {
    public RightTitleAdapter(){
        super(R.layout.item_interested_rights_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserCertAuthResultBean.RightsBean item) {
        // The icon is loaded again on every bind, so a recycled row is given the current entry's
        // image.
        ImageView imageView = holder.getView(R.id.right_icon);
        Glide.with(getContext()).load(item.getIcon()).into(imageView);
        holder.setText(R.id.right_title,item.getTitle());
        holder.setText(R.id.right_content,item.getContent());
    }
}
