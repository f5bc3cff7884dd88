/*
 * Shows the members of one group: initParam reads the group name, number and member list from the
 * intent extras, and initData puts the name in the title bar and passes the list to the view
 * model, which builds the grid. initData uses the fields that initParam fills. If no extras
 * arrive, the title is set to null and a null list is passed on.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.group.member;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseActivity;
import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.ViewModelFactory;
import com.welmenix.lib_fuse_msg.bean.GroupList;
import com.welmenix.lib_fuse_msg.databinding.ActGroupMemberBinding;

import java.util.List;

/**
 * @ClassName GroupMemberActivity
 * @Description 群成员
 */
public class GroupMemberActivity extends BaseActivity<ActGroupMemberBinding, GroupMemberViewModel> {

    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGroupName = bundle.getString("mGroupName");
            mGroupNumber = bundle.getString("mGroupNumber");
            // Unchecked cast: the caller must put a Serializable List of GroupList under
            // "memberList". If the key is absent, getSerializable returns null.
            memberList = (List<GroupList>) bundle.getSerializable("memberList");
        }
    }

    private String mGroupName, mGroupNumber;
    private List<GroupList> memberList;

    @Override
    public void initImmersionBar() {
        mImmersionBar.titleBar(binding.titlebar)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public GroupMemberViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel，否则默Factory只会无参构造函数的ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        // The factory is needed because GroupMemberViewModel has no no-argument constructor. It
        // takes an Application and a Repository.
        return new ViewModelProvider(this, factory).get(GroupMemberViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.act_group_member;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        binding.titlebar.getCenterTextView().setText(mGroupName);
        // Passes this activity as the Context. The view model keeps it, along with the binding and
        // the list.
        viewModel.setBinding(this, binding, memberList);
        // The title bar's left button just closes the screen.
        binding.titlebar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
