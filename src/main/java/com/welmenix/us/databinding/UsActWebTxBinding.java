/*
 * Declares the binding type for the us_act_web_tx layout, with one bindable variable, a
 * BaseViewModel. The static inflate and bind overloads name that layout resource and hand off to
 * ViewDataBinding; the overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.welmenix.us.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.us.R;

public abstract class UsActWebTxBinding extends ViewDataBinding {

    @Bindable
    protected BaseViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass will register.
     */
    protected UsActWebTxBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable BaseViewModel viewModel);

    @Nullable
    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static UsActWebTxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UsActWebTxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.us_act_web_tx under the given parent and returns the
        // binding created for its root.
        return ViewDataBinding.<UsActWebTxBinding>inflateInternal(inflater, R.layout.us_act_web_tx, root, attachToRoot, component);
    }
    @NonNull
    public static UsActWebTxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UsActWebTxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the inflated view unattached.
        return ViewDataBinding.<UsActWebTxBinding>inflateInternal(inflater, R.layout.us_act_web_tx, null, false, component);
    }
    public static UsActWebTxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UsActWebTxBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of us_act_web_tx.
        return (UsActWebTxBinding)bind(component, view, R.layout.us_act_web_tx);
    }
}
