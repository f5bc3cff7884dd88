/*
 * Sets up the group-member grid and opens a contact's detail page when a member is tapped.
 * setBinding does all the work. The context, binding and adapter fields stay null until it is
 * called. It is meant to be called once, from the activity's initData.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.group.member;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welmenix.lib_fuse_msg.api.Repository;
import com.welmenix.lib_fuse_msg.bean.GroupList;
import com.welmenix.lib_fuse_msg.databinding.ActGroupMemberBinding;
import com.welmenix.lib_fuse_msg.ui.home.contact.detail.ContactDetailActivity;
import com.welmenix.lib_fuse_msg.ui.home.contact.group.member.adapter.GroupMemberAdapter;
import com.welmenix.mvvm.base.BaseViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * @ClassName GroupMemberViewModel
 */
public class GroupMemberViewModel extends BaseViewModel<Repository> {

    /**
     * Set only by setBinding and kept for the view model's lifetime.
     */
    private Context mContext;
    private ActGroupMemberBinding binding;
    private GroupMemberAdapter mAdapter;
    private List<GroupList> memberList;

    public GroupMemberViewModel(Application application, Repository model) {
        super(application, model);
    }

    public void setBinding(Context mContext, ActGroupMemberBinding binding, List<GroupList> memberList) {
        this.mContext = mContext;
        this.binding = binding;
        this.memberList = memberList;
        // Three members per row.
        binding.mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        binding.mRecycler.setHasFixedSize(true);
        mAdapter = new GroupMemberAdapter();
        binding.mRecycler.setAdapter(mAdapter);
        // Hands the activity's list to the adapter as its data.
        mAdapter.setNewInstance(memberList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter's own data at the tapped position, so it
                // matches what was drawn.
                GroupList bean = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // No image is available here, so an empty string is sent. The member's subNumber
                // is sent under the key "commandAccount".
                bundle.putString("image", "");
                bundle.putString("commandAccount", bean.getSubNumber());
                bundle.putString("name", bean.getName());
                bundle.putString("customizeUserId", bean.getCustomizeUserId());
                // Uses the base view model's startActivity to open ContactDetailActivity with
                // these extras.
                startActivity(ContactDetailActivity.class, bundle);
            }
        });
    }
}
