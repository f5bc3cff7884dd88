package com.welmenix.lib_fuse_msg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.R;

public class ActCallBindingImpl extends ActCallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_mute, 12);
        sViewsWithIds.put(R.id.iv_HF, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView10;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.Chronometer) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.chronometer.setTag(null);
        this.llHF.setTag(null);
        this.llMute.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.welmenix.lib_fuse_msg.ui.call.CallNumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welmenix.lib_fuse_msg.ui.call.CallNumViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIncomingVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelCalloutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelConnectVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelTimeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTel(androidx.databinding.ObservableField<java.lang.String> ViewModelTel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIncomingVisible(androidx.databinding.ObservableBoolean ViewModelIncomingVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCalloutVisible(androidx.databinding.ObservableBoolean ViewModelCalloutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnectVisible(androidx.databinding.ObservableBoolean ViewModelConnectVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeVisible(androidx.databinding.ObservableBoolean ViewModelTimeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTelGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTel = null;
        androidx.databinding.ObservableBoolean viewModelIncomingVisible = null;
        boolean viewModelIncomingVisibleGet = false;
        int viewModelIncomingVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelCalloutVisible = null;
        boolean viewModelCalloutVisibleGet = false;
        int viewModelCalloutVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelConnectVisible = null;
        boolean viewModelConnectVisibleGet = false;
        int viewModelConnectVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelTimeVisible = null;
        boolean viewModelTimeVisibleGet = false;
        int viewModelTimeVisibleViewVISIBLEViewGONE = 0;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnRefuse = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnConnect = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnMute = null;
        com.welmenix.mvvm.binding.command.BindingCommand viewModelOnHF = null;
        com.welmenix.lib_fuse_msg.ui.call.CallNumViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tel
                        viewModelTel = viewModel.tel;
                    }
                    updateRegistration(0, viewModelTel);


                if (viewModelTel != null) {
                    // read viewModel.tel.get()
                    viewModelTelGet = viewModelTel.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.incomingVisible
                        viewModelIncomingVisible = viewModel.incomingVisible;
                    }
                    updateRegistration(1, viewModelIncomingVisible);


                if (viewModelIncomingVisible != null) {
                    // read viewModel.incomingVisible.get()
                    viewModelIncomingVisibleGet = viewModelIncomingVisible.get();
                }
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModelIncomingVisibleGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModel.incomingVisible.get() ? View.VISIBLE : View.GONE
                viewModelIncomingVisibleViewVISIBLEViewGONE = ((viewModelIncomingVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.calloutVisible
                        viewModelCalloutVisible = viewModel.calloutVisible;
                    }
                    updateRegistration(2, viewModelCalloutVisible);


                if (viewModelCalloutVisible != null) {
                    // read viewModel.calloutVisible.get()
                    viewModelCalloutVisibleGet = viewModelCalloutVisible.get();
                }
            if((dirtyFlags & 0x64L) != 0) {
                if(viewModelCalloutVisibleGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.calloutVisible.get() ? View.VISIBLE : View.GONE
                viewModelCalloutVisibleViewVISIBLEViewGONE = ((viewModelCalloutVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connectVisible
                        viewModelConnectVisible = viewModel.connectVisible;
                    }
                    updateRegistration(3, viewModelConnectVisible);


                if (viewModelConnectVisible != null) {
                    // read viewModel.connectVisible.get()
                    viewModelConnectVisibleGet = viewModelConnectVisible.get();
                }
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModelConnectVisibleGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read viewModel.connectVisible.get() ? View.VISIBLE : View.GONE
                viewModelConnectVisibleViewVISIBLEViewGONE = ((viewModelConnectVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeVisible
                        viewModelTimeVisible = viewModel.timeVisible;
                    }
                    updateRegistration(4, viewModelTimeVisible);


                if (viewModelTimeVisible != null) {
                    // read viewModel.timeVisible.get()
                    viewModelTimeVisibleGet = viewModelTimeVisible.get();
                }
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelTimeVisibleGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read viewModel.timeVisible.get() ? View.VISIBLE : View.GONE
                viewModelTimeVisibleViewVISIBLEViewGONE = ((viewModelTimeVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onRefuse
                        viewModelOnRefuse = viewModel.onRefuse;
                        // read viewModel.onConnect
                        viewModelOnConnect = viewModel.onConnect;
                        // read viewModel.onMute
                        viewModelOnMute = viewModel.onMute;
                        // read viewModel.onHF
                        viewModelOnHF = viewModel.onHF;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTelGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            this.mboundView3.setVisibility(viewModelIncomingVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            this.mboundView6.setVisibility(viewModelCalloutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            this.mboundView8.setVisibility(viewModelConnectVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // api target 1

            this.chronometer.setVisibility(viewModelTimeVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llHF, viewModelOnHF, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llMute, viewModelOnMute, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, viewModelOnRefuse, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnRefuse, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnConnect, false);
            com.welmenix.mvvm.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelOnRefuse, false);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tel
        flag 1 (0x2L): viewModel.incomingVisible
        flag 2 (0x4L): viewModel.calloutVisible
        flag 3 (0x8L): viewModel.connectVisible
        flag 4 (0x10L): viewModel.timeVisible
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.incomingVisible.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.incomingVisible.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.calloutVisible.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.calloutVisible.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.connectVisible.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.connectVisible.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.timeVisible.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.timeVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
