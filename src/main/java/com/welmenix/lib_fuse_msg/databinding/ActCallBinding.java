package com.welmenix.lib_fuse_msg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.ui.call.CallNumViewModel;

/**
 * Binding for act_call: the call timer and the mute and hands-free buttons.
 */
public abstract class ActCallBinding extends ViewDataBinding {
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ImageView ivHF;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final LinearLayout llHF;

  @NonNull
  public final LinearLayout llMute;

  @Bindable
  protected CallNumViewModel mViewModel;

  protected ActCallBinding(Object _bindingComponent, View _root, int _localFieldCount, Chronometer chronometer, ImageView ivHF, ImageView ivMute, LinearLayout llHF, LinearLayout llMute) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chronometer = chronometer;
    this.ivHF = ivHF;
    this.ivMute = ivMute;
    this.llHF = llHF;
    this.llMute = llMute;
  }

  public abstract void setViewModel(@Nullable CallNumViewModel viewModel);

  @Nullable
  public CallNumViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActCallBinding)ViewDataBinding.<ActCallBinding>inflateInternal(inflater, R.layout.act_call, root, attachToRoot, component);
  }

  @NonNull
  public static ActCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActCallBinding)ViewDataBinding.<ActCallBinding>inflateInternal(inflater, R.layout.act_call, null, false, component);
  }

  @NonNull
  public static ActCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActCallBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActCallBinding)bind(component, view, R.layout.act_call);
  }
}
