package com.welmenix.lib_fuse_msg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.mvvm.base.BaseViewModel;

/**
 * Binding for frg_fuse_home: the tab strip and the pager, bound by id only.
 */
public abstract class FrgFuseHomeBinding extends ViewDataBinding {
  @NonNull
  public final SegmentTabLayout stlTab;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected BaseViewModel mViewModel;

  protected FrgFuseHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, SegmentTabLayout stlTab, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stlTab = stlTab;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrgFuseHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgFuseHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FrgFuseHomeBinding)ViewDataBinding.<FrgFuseHomeBinding>inflateInternal(inflater, R.layout.frg_fuse_home, root, attachToRoot, component);
  }

  @NonNull
  public static FrgFuseHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgFuseHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FrgFuseHomeBinding)ViewDataBinding.<FrgFuseHomeBinding>inflateInternal(inflater, R.layout.frg_fuse_home, null, false, component);
  }

  @NonNull
  public static FrgFuseHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgFuseHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FrgFuseHomeBinding)bind(component, view, R.layout.frg_fuse_home);
  }
}
