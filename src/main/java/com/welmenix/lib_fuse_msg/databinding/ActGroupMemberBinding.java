/*
 * Binding base for the act_group_member layout, with a RecyclerView and a CommonTitleBar exposed
 * as fields and a GroupMemberViewModel as the one bindable variable. Public inflate and bind
 * factories supply the default DataBindingUtil component. They delegate to deprecated overloads
 * that name R.layout.act_group_member.
 */
package com.welmenix.lib_fuse_msg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.common.widget.CommonTitleBar;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.ui.home.contact.group.member.GroupMemberViewModel;

public abstract class ActGroupMemberBinding extends ViewDataBinding {
  /**
   * Stored once by the constructor and never reassigned, so the same view instance serves for the
   * binding's whole life.
   */
  @NonNull
  public final RecyclerView mRecycler;

  @NonNull
  public final CommonTitleBar titlebar;

  /**
   * Holds whatever the subclass's setViewModel last stored, null included.
   */
  @Bindable
  protected GroupMemberViewModel mViewModel;

  protected ActGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mRecycler, CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecycler = mRecycler;
    this.titlebar = titlebar;
  }

  /**
   * Each subclass defines how a new model reaches the views.
   */
  public abstract void setViewModel(@Nullable GroupMemberViewModel viewModel);

  @Nullable
  public GroupMemberViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActGroupMemberBinding)ViewDataBinding.<ActGroupMemberBinding>inflateInternal(inflater, R.layout.act_group_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is detached and the caller must add it.
    return (ActGroupMemberBinding)ViewDataBinding.<ActGroupMemberBinding>inflateInternal(inflater, R.layout.act_group_member, null, false, component);
  }

  @NonNull
  public static ActGroupMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActGroupMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from act_group_member instead of creating one.
    return (ActGroupMemberBinding)bind(component, view, R.layout.act_group_member);
  }
}
