/*
 * Binding base for the frg_contact layout. It exposes a TextView named dialog, a RecyclerView, a
 * SmartRefreshLayout and a SideBar, and keeps a ContactViewModel as the bindable variable. The
 * static factories either inflate the layout or bind a view already inflated from it. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * that do the work.
 */
package com.welmenix.lib_fuse_msg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.ui.home.contact.ContactViewModel;
import com.welmenix.lib_fuse_msg.widget.SideBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FrgContactBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialog;

  @NonNull
  public final RecyclerView mRecycler;

  @NonNull
  public final SmartRefreshLayout mRefresh;

  /**
   * SideBar is this module's own widget class from com.welmenix.lib_fuse_msg.widget.
   */
  @NonNull
  public final SideBar sidrbar;

  @Bindable
  protected ContactViewModel mViewModel;

  /**
   * The subclass passes the views in this order: dialog, list, refresh layout, side bar. The
   * fields are final and set only here.
   */
  protected FrgContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialog, RecyclerView mRecycler, SmartRefreshLayout mRefresh, SideBar sidrbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialog = dialog;
    this.mRecycler = mRecycler;
    this.mRefresh = mRefresh;
    this.sidrbar = sidrbar;
  }

  public abstract void setViewModel(@Nullable ContactViewModel viewModel);

  @Nullable
  public ContactViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FrgContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FrgContactBinding)ViewDataBinding.<FrgContactBinding>inflateInternal(inflater, R.layout.frg_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FrgContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container's layout params are applied.
    return (FrgContactBinding)ViewDataBinding.<FrgContactBinding>inflateInternal(inflater, R.layout.frg_contact, null, false, component);
  }

  @NonNull
  public static FrgContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrgContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for view to this type; view should come from frg_contact.
    return (FrgContactBinding)bind(component, view, R.layout.frg_contact);
  }
}
