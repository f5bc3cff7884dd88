/*
 * Binding base for the act_contact_detail layout. It exposes the two views callers reach directly,
 * a LinearLayout and a CommonTitleBar, and holds the bindable ContactDetailViewModel. Static
 * factories either inflate the layout or attach to a view already inflated from it. Each overload
 * without a component argument forwards DataBindingUtil.getDefaultComponent() to its deprecated
 * counterpart, which does the work. The subclass supplies setViewModel and the code that pushes
 * model values into the views.
 */
package com.welmenix.lib_fuse_msg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.common.widget.CommonTitleBar;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.ui.home.contact.detail.ContactDetailViewModel;

public abstract class ActContactDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNotMe;

  @NonNull
  public final CommonTitleBar titlebar;

  @Bindable
  protected ContactDetailViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may watch
   * through local ids. The views arrive already located in the inflated tree, so this constructor
   * only stores them.
   */
  protected ActContactDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNotMe, CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNotMe = llNotMe;
    this.titlebar = titlebar;
  }

  public abstract void setViewModel(@Nullable ContactDetailViewModel viewModel);

  @Nullable
  public ContactDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding, and the cast narrows
    // it to this type; when attachToRoot is true the new tree is added to root.
    return (ActContactDetailBinding)ViewDataBinding.<ActContactDetailBinding>inflateInternal(inflater, R.layout.act_contact_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates a detached tree, so the caller must add the root view to a
    // hierarchy itself.
    return (ActContactDetailBinding)ViewDataBinding.<ActContactDetailBinding>inflateInternal(inflater, R.layout.act_contact_detail, null, false, component);
  }

  @NonNull
  public static ActContactDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActContactDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from act_contact_detail rather than inflating a new one.
    return (ActContactDetailBinding)bind(component, view, R.layout.act_contact_detail);
  }
}
