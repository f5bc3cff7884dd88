/*
 * Keeps the login screen's views in step with a LoginViewModel in both directions. Model changes
 * arrive through setViewModel, or through onFieldChange for the three observable fields the
 * binding registers. Each path ORs a bit into mDirtyFlags and asks for a rebind, and
 * executeBindings then takes and clears those bits under the lock and pushes only the affected
 * values into the views. User edits to the phone field and the checkbox go the other way, through
 * two inverse listeners that write straight into viewModel.et_phone and viewModel.cb_check. Every
 * mask used here must stay in step with the flag mapping at the end.
 */
package com.welmenix.us.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmenix.us.BR;
import com.welmenix.us.R;

public class UsActivityLoginBindingImpl extends UsActivityLoginBinding  {

    /**
     * No included layouts exist, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag; ll_title goes into slot 10 of
        // the bindings array, which the constructor casts to LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds bindings[N] and is assigned once in the private constructor;
     * slot 1 (etPhone) and slot 10 (ll_title) are handed to the superclass instead.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.CheckBox mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever etPhone's text changes and copies the current text into
        // viewModel.et_phone; if the view model or that field is null, the edit is simply not
        // stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.et_phone.get()
            //         is viewModel.et_phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel
            com.welmenix.us.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.et_phone
            androidx.databinding.ObservableField<java.lang.String> viewModelEtPhone = null;
            // viewModel.et_phone != null
            boolean viewModelEtPhoneJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEtPhone = viewModel.et_phone;

                viewModelEtPhoneJavaLangObjectNull = (viewModelEtPhone) != (null);
                if (viewModelEtPhoneJavaLangObjectNull) {




                    // Setting the field fires a BR._all change on et_phone, which sets dirty bit
                    // 0x4 and leads to a rebind that pushes the same text back into etPhone.
                    viewModelEtPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirrors the phone listener for the checkbox, copying its checked state into
        // viewModel.cb_check when both are non-null.
        @Override
        public void onChange() {
            // Inverse of viewModel.cb_check.get()
            //         is viewModel.cb_check.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView5.isChecked();
            // localize variables for thread safety
            // viewModel.cb_check
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelCbCheck = null;
            // viewModel
            com.welmenix.us.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel.cb_check != null
            boolean viewModelCbCheckJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCbCheck = viewModel.cb_check;

                viewModelCbCheckJavaLangObjectNull = (viewModelCbCheck) != (null);
                if (viewModelCbCheckJavaLangObjectNull) {




                    // The primitive checked state is boxed to Boolean here, so this path never
                    // stores null in cb_check.
                    viewModelCbCheck.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // Combined values: {all=-1}
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the root view tree and fills an 11-slot array, indices 0 to 10, from
     * binding tags and sViewsWithIds.
     */
    public UsActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UsActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots and matches the local field ids 0, 1 and 2 used
        // by updateRegistration and onFieldChange; bindings[1] becomes etPhone and bindings[10]
        // becomes ll_title.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Clearing each tag removes the marker mapBindings used to find that view, so the tag is
        // free again.
        this.etPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.CheckBox) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Sets flag 0x10 so that the first executeBindings runs every branch, including the
        // one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x10 alone; every mask in executeBindings
                // includes 0x10, so this still refreshes everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial 0x10, means the views are behind the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false and changes
        // nothing, and a value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.welmenix.us.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welmenix.us.ui.login.LoginViewModel viewModel) {
        // The reference is written outside the lock. Bit 0x8 then makes all four view-model groups
        // (masks 0x18, 0x19, 0x1a and 0x1c) re-read on the next pass.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match those passed to updateRegistration: 0 is cb_check, 1 is btn_enable,
        // 2 is et_phone. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCbCheck((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBtnEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEtPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCbCheck(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCbCheck, int fieldId) {
        // Only BR._all, the id sent when an ObservableField's value is set, marks the field dirty;
        // returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnEnable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBtnEnable, int fieldId) {
        // Same rule as cb_check, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEtPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelEtPhone, int fieldId) {
        // Same rule as cb_check, using bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits for the next rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnBtnLogin = null;
        java.lang.Boolean viewModelCbCheckGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCbCheck = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelBtnEnable = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnClickRegister = null;
        boolean viewModelCbCheckGetBooleanFalse = false;
        boolean viewModelBtnEnableGetBooleanFalse = false;
        java.lang.String viewModelEtPhoneGet = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnQQ = null;
        com.welmenix.mvvm.binding.command.BindingCommand<java.lang.Boolean> viewModelOnCheckChangeCommand = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnClickSAgr = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnClickPAgr = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnChangeLoginType = null;
        com.welmenix.us.ui.login.LoginViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtPhone = null;
        java.lang.Boolean viewModelBtnEnableGet = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnWeChat = null;

        // 0x1f covers all five bits; when none is set, no model values are read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The command objects depend only on the view model reference, so they are re-read
            // only for bit 0x8 or the initial 0x10.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onBtnLogin
                        viewModelOnBtnLogin = viewModel.onBtnLogin;
                        // read viewModel.OnClickRegister
                        viewModelOnClickRegister = viewModel.OnClickRegister;
                        // read viewModel.onQQ
                        viewModelOnQQ = viewModel.onQQ;
                        // read viewModel.onCheckChangeCommand
                        viewModelOnCheckChangeCommand = viewModel.onCheckChangeCommand;
                        // read viewModel.onClickSAgr
                        viewModelOnClickSAgr = viewModel.onClickSAgr;
                        // read viewModel.onClickPAgr
                        viewModelOnClickPAgr = viewModel.onClickPAgr;
                        // read viewModel.onChangeLoginType
                        viewModelOnChangeLoginType = viewModel.onChangeLoginType;
                        // read viewModel.onWeChat
                        viewModelOnWeChat = viewModel.onWeChat;
                    }
            }
            // Example: a cb_check change sets only 0x1. Since 0x1 & 0x19 is nonzero, cb_check is
            // re-read, and since 0x1 & 0x18 is zero, the click commands are left alone.
            if ((dirtyFlags & 0x19L) != 0) {


                    // read viewModel.cb_check
                    viewModelCbCheck = viewModel != null ? viewModel.cb_check : null;
                    // Re-registering under id 0 moves the change listener to the current cb_check
                    // object, or drops it when that is null, so a replaced view model stops
                    // driving the checkbox.
                    updateRegistration(0, viewModelCbCheck);


                    // read viewModel.cb_check.get()
                    viewModelCbCheckGet = viewModelCbCheck != null ? viewModelCbCheck.get() : null;


                    // read safeUnbox(viewModel.cb_check.get())
                    viewModelCbCheckGetBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCbCheckGet);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewModel.btn_enable
                    viewModelBtnEnable = viewModel != null ? viewModel.btn_enable : null;
                    // Id 1 must stay equal to the btn_enable case in onFieldChange.
                    updateRegistration(1, viewModelBtnEnable);


                    // read viewModel.btn_enable.get()
                    viewModelBtnEnableGet = viewModelBtnEnable != null ? viewModelBtnEnable.get() : null;


                    // read safeUnbox(viewModel.btn_enable.get())
                    viewModelBtnEnableGetBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtnEnableGet);
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read viewModel.et_phone
                    viewModelEtPhone = viewModel != null ? viewModel.et_phone : null;
                    // Id 2 must stay equal to the et_phone case in onFieldChange.
                    updateRegistration(2, viewModelEtPhone);


                    // read viewModel.et_phone.get()
                    viewModelEtPhoneGet = viewModelEtPhone != null ? viewModelEtPhone.get() : null;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs on an et_phone change, a view model change or the first pass; the value is null
            // when the view model or its field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelEtPhoneGet);
        }
        // Only the initial bit 0x10 reaches this branch, so the inverse listeners are attached
        // once and stay attached when the view model is swapped.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Enables the login button only when btn_enable holds true.
            this.mboundView2.setEnabled(viewModelBtnEnableGetBooleanFalse);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Click and check-change commands are reattached whenever the view model changes; with
            // a null view model, each view receives null.
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnBtnLogin, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnClickRegister, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnChangeLoginType, false);
            com.welmenix.mvvm.binding.viewadapter.checkbox.ViewAdapter.setCheckedChanged(this.mboundView5, viewModelOnCheckChangeCommand);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelOnClickSAgr, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelOnClickPAgr, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelOnWeChat, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelOnQQ, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Pushes the unboxed cb_check value into the checkbox, whose listener then feeds any
            // user change back through mboundView5androidCheckedAttrChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelCbCheckGetBooleanFalse);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.cb_check
        flag 1 (0x2L): viewModel.btn_enable
        flag 2 (0x4L): viewModel.et_phone
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
