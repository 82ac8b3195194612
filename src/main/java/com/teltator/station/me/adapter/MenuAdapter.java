/*
 * Binds each menu entry to a row with its icon and name. The icon comes from a drawable resource
 * id held in the bean, not a URL.
 */
package com.teltator.station.me.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.MenuBean;

public class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder>
{
    public MenuAdapter() {
        super(R.layout.item_menu_my_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MenuBean item) {
        helper.setImageResource(R.id.iv_menu_icon,item.getMenuIcon());
        helper.setText(R.id.tv_menu_name,item.getMenuName());
    }
}
