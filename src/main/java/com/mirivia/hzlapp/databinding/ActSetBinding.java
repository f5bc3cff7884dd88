/*
 * Declares the typed binding for the act_set layout. It holds five view references fixed at
 * construction: the exit button, the change-password and clear-cache rows, the title bar and the
 * cache-size text. It also holds a bindable BaseViewModel slot. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.act_set, and the subclass
 * supplies setViewModel.
 */
package com.mirivia.hzlapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.common.widget.CommonTitleBar;
import com.welmenix.mvvm.base.BaseViewModel;
import com.mirivia.hzlapp.R;

public abstract class ActSetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnExit;

  @NonNull
  public final LinearLayout llChangePwd;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final TextView tvCacheSize;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it as stored, which may be null.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * Each view reference is set here and never reassigned. _localFieldCount tells the base class
   * how many observable locals the subclass tracks.
   */
  protected ActSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnExit, LinearLayout llChangePwd, LinearLayout llClearCache,
      CommonTitleBar titlebar, TextView tvCacheSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.llChangePwd = llChangePwd;
    this.llClearCache = llClearCache;
    this.titlebar = titlebar;
    this.tvCacheSize = tvCacheSize;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Like the one-argument form, this overload falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSetBinding>inflateInternal(inflater, R.layout.act_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against any parent.
    return ViewDataBinding.<ActSetBinding>inflateInternal(inflater, R.layout.act_set, null, false, component);
  }

  public static ActSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActSetBinding)bind(component, view, R.layout.act_set);
  }
}
