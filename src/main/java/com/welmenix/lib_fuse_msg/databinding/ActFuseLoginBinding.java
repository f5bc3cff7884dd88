/*
 * Binding base for the act_fuse_login layout. It exposes a CommonTitleBar and a WebView from the
 * com.tencent.smtt.sdk package, and holds a BaseViewModel as its bindable variable. Static inflate
 * and bind factories create or attach the binding. The overloads lacking a component argument
 * supply DataBindingUtil.getDefaultComponent() to the deprecated ones, which do the work.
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

import com.welmenix.common.widget.CommonTitleBar;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.mvvm.base.BaseViewModel;
import com.tencent.smtt.sdk.WebView;

public abstract class ActFuseLoginBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBar titlebar;

  /**
   * This WebView type comes from com.tencent.smtt.sdk, not android.webkit, so callers configure it
   * through that SDK's API.
   */
  @NonNull
  public final WebView webview;

  /**
   * Typed as the base view model, so any BaseViewModel subclass can be assigned.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  protected ActFuseLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBar titlebar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
    this.webview = webview;
  }

  /**
   * Implemented by the subclass, which decides whether setting the model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActFuseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActFuseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect and the returned tree stays detached.
    return (ActFuseLoginBinding)ViewDataBinding.<ActFuseLoginBinding>inflateInternal(inflater, R.layout.act_fuse_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActFuseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActFuseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActFuseLoginBinding)ViewDataBinding.<ActFuseLoginBinding>inflateInternal(inflater, R.layout.act_fuse_login, null, false, component);
  }

  @NonNull
  public static ActFuseLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActFuseLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for, or built on, view to this layout's type.
    return (ActFuseLoginBinding)bind(component, view, R.layout.act_fuse_login);
  }
}
