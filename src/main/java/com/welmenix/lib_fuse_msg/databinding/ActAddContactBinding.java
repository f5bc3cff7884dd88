package com.welmenix.lib_fuse_msg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.ui.home.contact.add.AddContactViewModel;

/**
 * Binding for act_add_contact: the search box and its title row, the start layout and the result list.
 */
public abstract class ActAddContactBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView mRecycler;

  @Bindable
  protected AddContactViewModel mViewModel;

  protected ActAddContactBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, LinearLayout llLayout, LinearLayout llTitle, RecyclerView mRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.llLayout = llLayout;
    this.llTitle = llTitle;
    this.mRecycler = mRecycler;
  }

  public abstract void setViewModel(@Nullable AddContactViewModel viewModel);

  @Nullable
  public AddContactViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActAddContactBinding)ViewDataBinding.<ActAddContactBinding>inflateInternal(inflater, R.layout.act_add_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActAddContactBinding)ViewDataBinding.<ActAddContactBinding>inflateInternal(inflater, R.layout.act_add_contact, null, false, component);
  }

  @NonNull
  public static ActAddContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActAddContactBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActAddContactBinding)bind(component, view, R.layout.act_add_contact);
  }
}
