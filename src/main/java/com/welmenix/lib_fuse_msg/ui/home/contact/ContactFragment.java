/*
 * Shows the contact list screen. It builds its ContactViewModel through the module's
 * ViewModelFactory, hands it the inflated binding, and then listens on RxBus for EventBean
 * messages. An event whose what is 14 makes the list reload from page one with isShow false;
 * AddContactViewModel posts that event after a contact is saved. The bus subscription lives from
 * initData until onDestroyView.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welmenix.common.base.BaseFragment;
import com.welmenix.common.rxbus.EventBean;
import com.welmenix.lib_fuse_msg.BR;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.ViewModelFactory;
import com.welmenix.lib_fuse_msg.databinding.FrgContactBinding;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.bus.RxSubscriptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ContactFragment extends BaseFragment<FrgContactBinding, ContactViewModel> {
    private Disposable mSubscription;

    public static Fragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        return fragment;
    }

    @Override
    public ContactViewModel initViewModel() {
        // The factory is built from the hosting activity's Application, so getActivity() must be
        // non-null when this runs.
        ViewModelFactory factory = ViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(ContactViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.frg_contact;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // setBinding must run before the subscription below, because selectContact uses the
        // binding and adapter that setBinding stores.
        viewModel.setBinding(getContext(), binding);

        //Rxjava事件接收
        RxSubscriptions.add(mSubscription = RxBus.getDefault().toObservable(EventBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventBean>() {
                    @Override
                    public void accept(EventBean stringEventBean) throws Exception {
                        if (stringEventBean.what == 14) {
                            viewModel.selectContact(true,false);
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the subscription here stops bus events from calling into the view model after
        // the views it holds are destroyed.
        RxSubscriptions.remove(mSubscription);
    }
}
