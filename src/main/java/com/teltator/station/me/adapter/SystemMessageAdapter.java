/*
 * Shows system messages in a single-layout list: each row gets the message title, content and
 * notice time, along with a read marker whose visibility depends on the read flag.
 */
package com.teltator.station.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.SystemMessageBean;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {
    public SystemMessageAdapter(){
        super(R.layout.item_system_message_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemMessageBean item) {
       // setGone hides view_read when isRead is 1 and shows it for any other value, so only unread
       // messages carry the marker; because this runs on every bind, recycled rows never keep a
       // stale marker.
       holder.setGone(R.id.view_read,item.getIsRead()==1);
       holder.setText(R.id.tv_system_message_type,item.getTitle());
       holder.setText(R.id.tv_message_content,item.getContent());
       holder.setText(R.id.tv_message_time,item.getNoticeTime());
    }
}
