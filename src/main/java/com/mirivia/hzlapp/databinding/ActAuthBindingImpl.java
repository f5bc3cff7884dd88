/*
 * Keeps the act_auth views in step with an AuthViewModel in both directions. Model changes arrive
 * through setViewModel or through listeners on the view model's cb_check, id_card and user_name
 * fields. Each change marks bits in mDirtyFlags and requests a rebind, and executeBindings later
 * tests those bits to refresh only the affected views. User edits flow back through three
 * InverseBindingListener fields that copy EditText text or CheckBox state into the matching
 * observable field. The flag bits, the registration slots 0 to 2 and the binding-array indexes
 * must stay consistent with one another.
 */
package com.mirivia.hzlapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.mirivia.hzlapp.R;

public class ActAuthBindingImpl extends ActAuthBinding {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the four id views in slots 6 to 9 of the bindings array; slots 0 to 5 hold the
        // unnamed bound views that the constructor stores as mboundView0 to mboundView5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 6);
        sViewsWithIds.put(R.id.iv_fgsb, 7);
        sViewsWithIds.put(R.id.iv_dssb, 8);
        sViewsWithIds.put(R.id.acb_submit, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.CheckBox mboundView5;

    /**
     * Locates every bound view under root in one pass; the array length 10 must cover the highest
     * slot used, which is 9.
     */
    public ActAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast assumes the layout puts that view type at that index of the array filled by
     * mapBindings.
     */
    private ActAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count because executeBindings registers at most three
        // observables, in slots 0, 1 and 2.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.welmenix.common.widget.CommonTitleBar) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the tag that was used to locate this view during mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.CheckBox) bindings[5];
        this.mboundView5.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // Must come last: it replaces the all-ones starting value of mDirtyFlags with 0x10 and
        // schedules the first executeBindings, which reads every field and installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 on its own makes every mask in executeBindings match, because 0x19, 0x18,
                // 0x1a and 0x1c all contain that bit. It is also the only bit that installs the
                // text watchers and the checked listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do; this binding has no
            // child bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 is the viewModel variable. Any other id is ignored and reported by returning false.
        boolean variableSet = true;
        // variable id of viewModel
        if (1 == variableId) {
            // A non-null variable of another type makes this cast throw ClassCastException.
            setViewModel((com.mirivia.hzlapp.ui.mine.auth.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 appears in every mask except the watcher-only 0x10 test, so the next pass re-reads
     * all four groups of values from the new object, or clears them when it is null.
     * notifyPropertyChanged(1) tells property listeners on this binding that viewModel changed.
     */
    public void setViewModel(@Nullable com.mirivia.hzlapp.ui.mine.auth.AuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Routes callbacks from the observables registered in slots 0 to 2 to the handler for that
     * field; any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCbCheck((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIdCard((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCbCheck(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCbCheck, int fieldId) {
        // Only a fieldId of 0 counts as a change. Here it marks bit 0x1, so the next pass re-reads
        // cb_check and re-applies the checked state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdCard(androidx.databinding.ObservableField<java.lang.String> ViewModelIdCard, int fieldId) {
        // Same pattern for id_card: bit 0x2 drives the second EditText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // Same pattern for user_name: bit 0x4 drives the first EditText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while the views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCbCheck = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnChooseFGSB = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCbCheckGet = false;
        java.lang.String viewModelUserNameGet = null;
        com.welmenix.mvvm.binding.command.BindingCommand<java.lang.Boolean> viewModelOnCheckChangeCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelIdCard = null;
        java.lang.Boolean viewModelCbCheckGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnChooseDSSB = null;
        java.lang.String viewModelIdCardGet = null;
        com.mirivia.hzlapp.ui.mine.auth.AuthViewModel viewModel = mViewModel;

        // 0x1f covers all five bits; when none is set, nothing is read from the view model.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Worked case: after only cb_check changes, dirtyFlags is 0x1. 0x19 & 0x1 is nonzero,
            // but 0x18, 0x1a and 0x1c give zero, so only this block runs and only the CheckBox
            // state is set.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cb_check
                        viewModelCbCheck = viewModel.cb_check;
                    }
                    // Moves the slot 0 listener onto the current cb_check object, or drops it when
                    // that object is null, so that later set calls reach onFieldChange.
                    updateRegistration(0, viewModelCbCheck);


                    if (viewModelCbCheck != null) {
                        // read viewModel.cb_check.get()
                        viewModelCbCheckGet = viewModelCbCheck.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.cb_check.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCbCheckGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCbCheckGet);
            }
            // The three commands are plain fields, not observables, so they are re-read only when
            // the view model is replaced or on a full invalidate.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onChooseFGSB
                        viewModelOnChooseFGSB = viewModel.onChooseFGSB;
                        // read viewModel.onCheckChangeCommand
                        viewModelOnCheckChangeCommand = viewModel.onCheckChangeCommand;
                        // read viewModel.onChooseDSSB
                        viewModelOnChooseDSSB = viewModel.onChooseDSSB;
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.id_card
                        viewModelIdCard = viewModel.id_card;
                    }
                    // Slot 1 follows id_card the same way slot 0 follows cb_check.
                    updateRegistration(1, viewModelIdCard);


                    if (viewModelIdCard != null) {
                        // read viewModel.id_card.get()
                        viewModelIdCardGet = viewModelIdCard.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.user_name
                        viewModelUserName = viewModel.user_name;
                    }
                    // Slot 2 follows user_name, so its changes set bit 0x4.
                    updateRegistration(2, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.user_name.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
        }
        // user_name text goes to the first EditText; with a null model or field, null text is
        // passed.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserNameGet);
        }
        // Runs only after invalidateAll. The listeners read mViewModel each time they fire, so
        // they need installing once, not on every model swap.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
        }
        // id_card text goes to the second EditText.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelIdCardGet);
        }
        // The two LinearLayouts run the choose commands on click, and the CheckBox reports changes
        // to onCheckChangeCommand. With a null model, each of them gets a null command.
        if ((dirtyFlags & 0x18L) != 0) {

            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnChooseFGSB, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnChooseDSSB, false);
            com.welmenix.mvvm.binding.viewadapter.checkbox.ViewAdapter.setCheckedChanged(this.mboundView5, viewModelOnCheckChangeCommand);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxViewModelCbCheckGet);
        }
    }
    /**
     * Copies the first EditText's current text into viewModel.user_name. When the view model or
     * its field is null, the edit stays only in the view. mViewModel is read on each call, so the
     * listener follows whichever model is currently set.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.user_name.get()
            //         is viewModel.user_name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel
            com.mirivia.hzlapp.ui.mine.auth.AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.user_name != null
            boolean viewModelUserNameJavaLangObjectNull = false;
            // viewModel.user_name
            androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.user_name;

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    // Setting a value reaches onChangeViewModelUserName through the slot 2
                    // registration, so the change is bound back in the next pass.
                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path for the second EditText and viewModel.id_card, using the slot 1 registration.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.id_card.get()
            //         is viewModel.id_card.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel
            com.mirivia.hzlapp.ui.mine.auth.AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.id_card != null
            boolean viewModelIdCardJavaLangObjectNull = false;
            // viewModel.id_card
            androidx.databinding.ObservableField<java.lang.String> viewModelIdCard = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIdCard = viewModel.id_card;

                viewModelIdCardJavaLangObjectNull = (viewModelIdCard) != (null);
                if (viewModelIdCardJavaLangObjectNull) {




                    viewModelIdCard.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the CheckBox state into viewModel.cb_check. The primitive is boxed on the way in, so
     * this listener never writes null into the field.
     */
    private InverseBindingListener mboundView5androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cb_check.get()
            //         is viewModel.cb_check.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView5.isChecked();
            // viewModel.cb_check != null
            boolean viewModelCbCheckJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.mirivia.hzlapp.ui.mine.auth.AuthViewModel viewModel = mViewModel;
            // viewModel.cb_check
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelCbCheck = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCbCheck = viewModel.cb_check;

                viewModelCbCheckJavaLangObjectNull = (viewModelCbCheck) != (null);
                if (viewModelCbCheckJavaLangObjectNull) {




                    viewModelCbCheck.set(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cb_check
        flag 1 (0x2L): viewModel.id_card
        flag 2 (0x4L): viewModel.user_name
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
