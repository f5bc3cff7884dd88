/*
 * Fragment for the messages tab. It inflates frg_msg and binds its view model to the BR.viewModel
 * variable. No arguments or custom behaviour are added.
 */
package com.welmenix.lib_fuse_msg.ui.home.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welmenix.common.base.BaseFragment;
import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.R;

/**
 * @ClassName MsgListFragment
 * @Description 消息
 */
public class MsgListFragment extends BaseFragment {

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static Fragment newInstance() {
        MsgListFragment fragment = new MsgListFragment();
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.frg_msg;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
