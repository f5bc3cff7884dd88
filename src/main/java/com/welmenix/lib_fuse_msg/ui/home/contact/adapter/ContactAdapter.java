package com.welmenix.lib_fuse_msg.ui.home.contact.adapter;

import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.bean.ContactList;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Contact list rows sorted by pinyin; the first row of each letter shows the letter as a section
 * header.
 */
public class ContactAdapter extends BaseQuickAdapter<ContactList, BaseViewHolder> {

    public ContactAdapter() {
        super(R.layout.item_contact);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactList item) {
        int position = getItemPosition(item);
        //首字母第一次出现的位置显示分类字母
        boolean first = position == getPositionForSection(item.getLetters().charAt(0));
        holder.setText(R.id.tv_letter, item.getLetters());
        holder.setGone(R.id.tv_letter, !first);

        RoundedImageView riv_logo = holder.getView(R.id.riv_logo);
        Glide.with(getContext())
                .load(item.getImage())
                .error(R.drawable.ic_contact_default_icon)
                .into(riv_logo);
        holder.setText(R.id.tv_name, item.getNote());
    }

    /**
     * 根据分类的首字母获取其第一次出现的位置，没有时返回 -1
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
