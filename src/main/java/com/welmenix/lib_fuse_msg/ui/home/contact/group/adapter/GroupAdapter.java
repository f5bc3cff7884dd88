/*
 * Renders each GroupList as an item_group row that shows only its name in tv_group_name.
 * GroupViewModel supplies the rows through setNewInstance and handles row clicks.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.group.adapter;

import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.bean.GroupList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GroupAdapter extends BaseQuickAdapter<GroupList, BaseViewHolder> {

    public GroupAdapter() {
        super(R.layout.item_group);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupList item) {
        holder.setText(R.id.tv_group_name, item.getName());
    }
}
