package com.welmenix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.common.R;
import com.welmenix.common.widget.CommonTitleBar;
import com.welmenix.mvvm.base.BaseViewModel;
import com.tencent.smtt.sdk.WebView;

/**
 * Binding for the us_act_web layout, exposing the title bar and the web view as fixed fields; the
 * view model is a bindable variable that no expression in this layout reads.
 */
public abstract class UsActWebBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final WebView webview;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * The view references arrive already resolved from the layout; they are stored once and never
   * reassigned.
   */
  protected UsActWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBar titlebar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
    this.webview = webview;
  }

  /**
   * Subclasses store the model; calling this does not schedule a rebind.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UsActWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component, which may be null when none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You shouldn't use it directly.
   *
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, Object)}.
   */
  @NonNull
  @Deprecated
  public static UsActWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.us_act_web; attachToParent follows the usual LayoutInflater rule, so
    // parent is only a source of layout params when it is false.
    return ViewDataBinding.<UsActWebBinding>inflateInternal(inflater, R.layout.us_act_web, parent, attachToParent, component);
  }

  @NonNull
  public static UsActWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params from the XML are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You shouldn't use it directly.
   *
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, Object)}.
   */
  @NonNull
  @Deprecated
  public static UsActWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent null and attach false: the caller must add the root view to a container itself.
    return ViewDataBinding.<UsActWebBinding>inflateInternal(inflater, R.layout.us_act_web, null, false, component);
  }

  @NonNull
  public static UsActWebBinding bind(@NonNull View view) {
    // Expects a view already inflated from us_act_web; other layouts fail inside the library's
    // binder lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to inflate bindings. You shouldn't use it directly.
   *
   * @Deprecated Use {@link DataBindingUtil#bind(View, Object)}.
   */
  @NonNull
  @Deprecated
  public static UsActWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout tag maps to this binding type.
    return (UsActWebBinding)bind(component, view, R.layout.us_act_web);
  }
}
