/*
 * Binding base for the act_group layout. It gives callers a RecyclerView, a SmartRefreshLayout and
 * a CommonTitleBar, plus a bindable GroupViewModel. Factories inflate the layout or bind an
 * existing view. The default-component overloads hand DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which call the ViewDataBinding helpers with R.layout.act_group.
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
import com.welmenix.lib_fuse_msg.ui.home.contact.group.GroupViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActGroupBinding extends ViewDataBinding {
  /**
   * These are public final fields, set once in the constructor; code outside the binding reaches
   * these views through them.
   */
  @NonNull
  public final RecyclerView mRecycler;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  @NonNull
  public final CommonTitleBar titlebar;

  /**
   * Set by the subclass's setViewModel; getViewModel reads it back and returns null until one is
   * set.
   */
  @Bindable
  protected GroupViewModel mViewModel;

  /**
   * The base constructor receives the root view and the local field count, and the views are
   * stored after it returns.
   */
  protected ActGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mRecycler, SmartRefreshLayout mRefresh, CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecycler = mRecycler;
    this.mRefresh = mRefresh;
    this.titlebar = titlebar;
  }

  public abstract void setViewModel(@Nullable GroupViewModel viewModel);

  @Nullable
  public GroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default component, so the same binding component applies as for other
    // bindings inflated without one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActGroupBinding)ViewDataBinding.<ActGroupBinding>inflateInternal(inflater, R.layout.act_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no parent layout params until it is added
    // somewhere.
    return (ActGroupBinding)ViewDataBinding.<ActGroupBinding>inflateInternal(inflater, R.layout.act_group, null, false, component);
  }

  @NonNull
  public static ActGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from act_group; the returned binding is cast to this type.
    return (ActGroupBinding)bind(component, view, R.layout.act_group);
  }
}
