package com.mirivia.hzlapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mirivia.hzlapp.R;
import com.welmenix.common.widget.CommonTitleBar;
import com.welmenix.mvvm.base.BaseViewModel;

public abstract class ActAboutBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBar titlebar;

  @Bindable
  protected BaseViewModel mViewModel;

  protected ActAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBar titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActAboutBinding>inflateInternal(inflater, R.layout.act_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActAboutBinding>inflateInternal(inflater, R.layout.act_about, null, false, component);
  }

  public static ActAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActAboutBinding)bind(component, view, R.layout.act_about);
  }
}
