/*
 * Binds phone-search results to item_search_contact rows: the avatar is loaded with Glide and
 * falls back to a default icon on error, the note is shown as the name, and the phone number below
 * it. ll_add is registered as a child click view so that taps on it reach the item-child click
 * listener set by AddContactViewModel. Rows whose flag is 1 have that control hidden.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.adapter;

import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.bean.ContactList;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchContactAdapter extends BaseQuickAdapter<ContactList, BaseViewHolder> {

    public SearchContactAdapter() {
        super(R.layout.item_search_contact);
        addChildClickViewIds(R.id.ll_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactList item) {
        RoundedImageView riv_logo = holder.getView(R.id.riv_logo);
        Glide.with(getContext())
                .load(item.getImage())
                .error(R.drawable.ic_contact_default_icon)
                .into(riv_logo);

        holder.setText(R.id.tv_name, item.getNote());
        holder.setText(R.id.tv_phone, item.getPhone());
        holder.setGone(R.id.ll_add, item.getFlag() == 1);
    }
}
