/*
 * Binds each GroupList member to an item_group_member cell. The member's name goes into both the
 * icon text and the name label.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.group.member.adapter;

import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.bean.GroupList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupList, BaseViewHolder> {

    public GroupMemberAdapter() {
        super(R.layout.item_group_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupList item) {
        holder.setText(R.id.tv_icon_name, item.getName());
        holder.setText(R.id.tv_member_name, item.getName());
    }


}
