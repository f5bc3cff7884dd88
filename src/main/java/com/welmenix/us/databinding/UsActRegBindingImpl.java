/*
 * Keeps a registration screen's views in step with a RegViewModel through Android data binding.
 * Each observable field of the view model has one bit in mDirtyFlags. A change notice routed
 * through onFieldChange sets that field's bit, setViewModel sets 0x100 and invalidateAll sets
 * 0x200; requestRebind then leads the framework to call executeBindings. executeBindings takes a
 * snapshot of the flags, clears them and pushes only the affected values into the views. In the
 * other direction, text watchers on the four edit fields and the send-code text view write user
 * edits back into the matching view-model fields, while click commands read from the view model
 * are attached to four views.
 */
package com.welmenix.us.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.welmenix.us.BR;
import com.welmenix.us.R;

public class UsActRegBindingImpl extends UsActRegBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are located by id; rl_title lands in
        // slot 9 of the bindings array and is handed to the superclass as the RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Reached only through slot 1 of the bindings array; it carries the onBack click command.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slot 5 is the one view bound both ways: it shows text_send_code with colour and enabled
     * state from the view model, takes the onSendSMS click, and also has a text watcher feeding
     * edits back.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Enabled state follows btn_enable; the view takes the onBtnLogin click command.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView7;
    /**
     * Takes the onBackLogin click command; nothing else is bound to it.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    // Inverse Binding Event Handlers
    private InverseBindingListener etCodeandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when etCode's text changes and stores the current text in viewModel.et_code. It
        // does nothing when the view model or that field is null, so edits made before a view
        // model is set are not kept anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.et_code.get()
            //         is viewModel.et_code.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.et_code.set((java.lang.String) callbackArg_0)
            boolean viewModelEtCodeJavaLangObjectNull = false;
            // viewModel
            com.welmenix.us.ui.register.RegViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEtCodeJavaLangObjectNull = (viewModel.et_code) != (null);
                if (viewModelEtCodeJavaLangObjectNull) {




                    // Setting the field notifies its observers, which reaches
                    // onChangeViewModelEtCode and sets bit 0x10, so executeBindings later writes
                    // the same text back into etCode; TextViewBindingAdapter.setText returns early
                    // when the text is unchanged, which keeps this round trip from looping.
                    viewModel.et_code.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same write-back as the etCode listener, from etName into viewModel.et_name, whose change
     * later sets bit 0x4.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.et_name.get()
            //         is viewModel.et_name.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // viewModel.et_name.set((java.lang.String) callbackArg_0)
            boolean viewModelEtNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.welmenix.us.ui.register.RegViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEtNameJavaLangObjectNull = (viewModel.et_name) != (null);
                if (viewModelEtNameJavaLangObjectNull) {




                    viewModel.et_name.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same write-back, from etPhone into viewModel.et_phone, whose change later sets bit 0x80.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.et_phone.get()
            //         is viewModel.et_phone.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel.et_phone.set((java.lang.String) callbackArg_0)
            boolean viewModelEtPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.welmenix.us.ui.register.RegViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEtPhoneJavaLangObjectNull = (viewModel.et_phone) != (null);
                if (viewModelEtPhoneJavaLangObjectNull) {




                    viewModel.et_phone.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same write-back, from etPwd into viewModel.et_pwd, whose change later sets bit 0x8.
     */
    private InverseBindingListener etPwdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.et_pwd.get()
            //         is viewModel.et_pwd.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.welmenix.us.ui.register.RegViewModel viewModel = mViewModel;
            // viewModel.et_pwd.set((java.lang.String) callbackArg_0)
            boolean viewModelEtPwdJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEtPwdJavaLangObjectNull = (viewModel.et_pwd) != (null);
                if (viewModelEtPwdJavaLangObjectNull) {




                    viewModel.et_pwd.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same write-back, from the send-code text view into viewModel.text_send_code, whose change
     * sets bit 0x2.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.text_send_code.get()
            //         is viewModel.text_send_code.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel.text_send_code.set((java.lang.String) callbackArg_0)
            boolean viewModelTextSendCodeJavaLangObjectNull = false;
            // viewModel.text_send_code
            androidx.databinding.ObservableField<java.lang.String> viewModelTextSendCode = null;
            // viewModel
            com.welmenix.us.ui.register.RegViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTextSendCode = viewModel.text_send_code;

                viewModelTextSendCodeJavaLangObjectNull = (viewModelTextSendCode) != (null);
                if (viewModelTextSendCodeJavaLangObjectNull) {




                    viewModelTextSendCode.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // Stale state flags for reuse
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the root's view tree into a 10-slot array, indices 0 to 9: tagged views go
     * to their tag index and rl_title goes to 9 through sViewsWithIds.
     */
    public UsActRegBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UsActRegBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, matching cases 0 to 7 in onFieldChange and the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            );
        // Clearing the tags by which mapBindings located each view leaves the views' tag free for
        // other use.
        this.etCode.setTag(null);
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.etPwd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // Schedules the first full bind, which also installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because every mask tested in
                // executeBindings (0x3ff, 0x300, 0x301 to 0x380, 0x200) includes bit 0x200, so
                // this one bit refreshes every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child bindings exist, so pending work depends only on this binding's own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false so the caller knows the layout has
     * no such variable, and a non-RegViewModel value fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.welmenix.us.ui.register.RegViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welmenix.us.ui.register.RegViewModel viewModel) {
        // The reference is stored before the flag is set, so a bind triggered by the flag already
        // sees the new model.
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x100 is part of every group mask in executeBindings, so a new model re-reads
            // all eight fields, moves each registration to the new model's observables and rebinds
            // the click commands.
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of the binding itself that its viewModel property changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and case n sets bit 1 << n;
        // returning true makes the framework request a rebind. For example, a change to et_phone
        // arrives as slot 7, sets 0x80, and executeBindings then matches mask 0x380 and refreshes
        // etPhone.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBtnEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTextSendCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEtName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEtPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelEtCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSendSmsColor((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelSendSmsEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelEtPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBtnEnable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBtnEnable, int fieldId) {
        // ObservableField and ObservableInt report a set value with BR._all; any other field id
        // returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextSendCode(androidx.databinding.ObservableField<java.lang.String> ViewModelTextSendCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEtName(androidx.databinding.ObservableField<java.lang.String> ViewModelEtName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEtPwd(androidx.databinding.ObservableField<java.lang.String> ViewModelEtPwd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEtCode(androidx.databinding.ObservableField<java.lang.String> ViewModelEtCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendSmsColor(androidx.databinding.ObservableInt ViewModelSendSmsColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendSmsEnable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSendSmsEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEtPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelEtPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the bind sets
            // a fresh bit for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelBtnEnable = null;
        java.lang.String viewModelTextSendCodeGet = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnBtnLogin = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextSendCode = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtName = null;
        java.lang.Boolean viewModelBtnEnableGet = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnBackLogin = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSendSmsEnable = null;
        java.lang.String viewModelEtCodeGet = null;
        boolean sendSmsEnableUnboxed = false;
        com.welmenix.us.ui.register.RegViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtPwd = null;
        java.lang.String viewModelEtNameGet = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnSendSMS = null;
        boolean btnEnableUnboxed = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtPhone = null;
        androidx.databinding.ObservableInt viewModelSendSmsColor = null;
        int viewModelSendSmsColorGet = 0;
        java.lang.String viewModelEtPhoneGet = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnBack = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtCode = null;
        java.lang.String viewModelEtPwdGet = null;
        java.lang.Boolean viewModelSendSmsEnableGet = null;

        // 0x3ff spans all ten bits; with none set, no value is read.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // The four commands are plain fields, not observables, so they are re-read only when
            // the model changes (0x100) or everything is invalidated (0x200).
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onBtnLogin
                        viewModelOnBtnLogin = viewModel.onBtnLogin;
                        // read viewModel.onSendSMS
                        viewModelOnSendSMS = viewModel.onSendSMS;
                        // read viewModel.onBackLogin
                        viewModelOnBackLogin = viewModel.onBackLogin;
                        // read viewModel.onBack
                        viewModelOnBack = viewModel.onBack;
                    }
            }
            // Each group below is entered on its own field bit, on a new model or on a full
            // invalidate.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btn_enable
                        viewModelBtnEnable = viewModel.btn_enable;
                    }
                    // updateRegistration also runs when the field is null, which drops the
                    // listener on the previous model's field.
                    updateRegistration(0, viewModelBtnEnable);


                    // With no field, or a null value, safeUnbox gives false, so the view ends up
                    // disabled.
                    if (viewModelBtnEnable != null) {
                        // read viewModel.btn_enable.get()
                        viewModelBtnEnableGet = viewModelBtnEnable.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.btn_enable.get())
                btnEnableUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBtnEnableGet);
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text_send_code
                        viewModelTextSendCode = viewModel.text_send_code;
                    }
                    updateRegistration(1, viewModelTextSendCode);


                    if (viewModelTextSendCode != null) {
                        // read viewModel.text_send_code.get()
                        viewModelTextSendCodeGet = viewModelTextSendCode.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.et_name
                        viewModelEtName = viewModel.et_name;
                    }
                    updateRegistration(2, viewModelEtName);


                    if (viewModelEtName != null) {
                        // read viewModel.et_name.get()
                        viewModelEtNameGet = viewModelEtName.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.et_pwd
                        viewModelEtPwd = viewModel.et_pwd;
                    }
                    updateRegistration(3, viewModelEtPwd);


                    if (viewModelEtPwd != null) {
                        // read viewModel.et_pwd.get()
                        viewModelEtPwdGet = viewModelEtPwd.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.et_code
                        viewModelEtCode = viewModel.et_code;
                    }
                    updateRegistration(4, viewModelEtCode);


                    if (viewModelEtCode != null) {
                        // read viewModel.et_code.get()
                        viewModelEtCodeGet = viewModelEtCode.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.send_sms_color
                        viewModelSendSmsColor = viewModel.send_sms_color;
                    }
                    updateRegistration(5, viewModelSendSmsColor);


                    // With no send_sms_color the colour stays 0, which setTextColor shows as fully
                    // transparent.
                    if (viewModelSendSmsColor != null) {
                        // read viewModel.send_sms_color.get()
                        viewModelSendSmsColorGet = viewModelSendSmsColor.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.send_sms_enable
                        viewModelSendSmsEnable = viewModel.send_sms_enable;
                    }
                    updateRegistration(6, viewModelSendSmsEnable);


                    if (viewModelSendSmsEnable != null) {
                        // read viewModel.send_sms_enable.get()
                        viewModelSendSmsEnableGet = viewModelSendSmsEnable.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.send_sms_enable.get())
                sendSmsEnableUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendSmsEnableGet);
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.et_phone
                        viewModelEtPhone = viewModel.et_phone;
                    }
                    updateRegistration(7, viewModelEtPhone);


                    if (viewModelEtPhone != null) {
                        // read viewModel.et_phone.get()
                        viewModelEtPhoneGet = viewModelEtPhone.get();
                    }
            }
        }
        // Example: editing et_code sets 0x10, the 0x310 test passes and only etCode's text is
        // rewritten; the other setText calls are skipped.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelEtCodeGet);
        }
        // The watchers are installed only on bit 0x200, not when the model changes; they read
        // mViewModel at the time of each edit, so they still follow the current model.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelEtNameGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelEtPhoneGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, viewModelEtPwdGet);
        }
        // The click commands are re-bound together, since they are read together under mask 0x300.
        if ((dirtyFlags & 0x300L) != 0) {

            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnBack, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnSendSMS, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelOnBtnLogin, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelOnBackLogin, false);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.mboundView5.setTextColor(viewModelSendSmsColorGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // sendSmsEnableUnboxed is false when send_sms_enable is missing or null, so the
            // send-code view stays disabled.
            this.mboundView5.setEnabled(sendSmsEnableUnboxed);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelTextSendCodeGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // btnEnableUnboxed follows the same null-to-false rule for the button.
            this.mboundView7.setEnabled(btnEnableUnboxed);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.btn_enable
        flag 1 (0x2L): viewModel.text_send_code
        flag 2 (0x4L): viewModel.et_name
        flag 3 (0x8L): viewModel.et_pwd
        flag 4 (0x10L): viewModel.et_code
        flag 5 (0x20L): viewModel.send_sms_color
        flag 6 (0x40L): viewModel.send_sms_enable
        flag 7 (0x80L): viewModel.et_phone
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
