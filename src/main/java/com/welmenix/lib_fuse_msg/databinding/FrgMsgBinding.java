package com.welmenix.lib_fuse_msg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.lib_fuse_msg.R;
import com.welmenix.mvvm.base.BaseViewModel;

/**
 * Binding for frg_msg, a layout with no ids and no expressions.
 */
public abstract class FrgMsgBinding extends ViewDataBinding {
  @Bindable
  protected BaseViewModel mViewModel;

  protected FrgMsgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrgMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FrgMsgBinding)ViewDataBinding.<FrgMsgBinding>inflateInternal(inflater, R.layout.frg_msg, root, attachToRoot, component);
  }

  @NonNull
  public static FrgMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FrgMsgBinding)ViewDataBinding.<FrgMsgBinding>inflateInternal(inflater, R.layout.frg_msg, null, false, component);
  }

  @NonNull
  public static FrgMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgMsgBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrgMsgBinding)bind(component, view, R.layout.frg_msg);
  }
}
