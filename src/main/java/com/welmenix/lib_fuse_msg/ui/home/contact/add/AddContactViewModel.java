/*
 * Drives the add-contact screen. The user types a phone number and presses the keyboard's search
 * action; the number is checked and sent to the Repository, and the matches replace the adapter's
 * list. Tapping a row's add control opens a confirmation popup. Confirming saves that contact,
 * posts EventBean 14 on RxBus so the contact list reloads, and closes the screen. onCancel returns
 * the screen to its initial layout.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.add;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.common.rxbus.EventBean;
import com.welmenix.common.utils.KeyboardStateObserver;
import com.welmenix.common.utils.StringUtils;
import com.welmenix.common.widget.popup.ConfirmPopupView;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.Repository;
import com.welmenix.lib_fuse_msg.bean.ContactList;
import com.welmenix.lib_fuse_msg.databinding.ActAddContactBinding;
import com.welmenix.lib_fuse_msg.ui.home.contact.adapter.SearchContactAdapter;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.bus.RxBus;
import com.welmenix.mvvm.utils.RxUtils;
import com.welmenix.mvvm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class AddContactViewModel extends BaseViewModel<Repository> {
    private Context mContext;
    private ActAddContactBinding binding;
    private SearchContactAdapter mAdapter;

    public AddContactViewModel(Application application, Repository model) {
        super(application, model);
    }

    /**
     * Must be called before searchContact, addContact or onCancel, because all of them use the
     * stored binding and adapter.
     */
    public void setBinding(Context context, ActAddContactBinding binding) {
        this.mContext = context;
        this.binding = binding;

        binding.mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.mRecycler.setHasFixedSize(true);
        mAdapter = new SearchContactAdapter();
        binding.mRecycler.setAdapter(mAdapter);

        mAdapter.setEmptyView(View.inflate(mContext, R.layout.layout_search_contact_empty, null));

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action falls straight through to
                // the return below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = binding.etSearch.getText().toString().trim();

                    // A keyword that fails StringUtils.isMobileNO shows a toast and stops here,
                    // before the keyboard is hidden or any request is sent.
                    if (!StringUtils.isMobileNO(keyword)) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return false;
                    }

                    KeyboardStateObserver.hideKeyboard(binding.etSearch);
                    if (!TextUtils.isEmpty(keyword)) {
                        searchContact(keyword);
                    } else {
                        ToastUtils.showShort("请输入联系人手机号搜索");
                    }
                }
                // Returning false on every path leaves the event to the editor's default handling.
                return false;
            }
        });

        //item listener事件
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_add) {
                    // The bean is captured when the popup opens, so confirming adds the row that
                    // was tapped, using its id, note and phone.
                    ContactList bean = mAdapter.getData().get(position);
                    new XPopup.Builder(mContext)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .asCustom(new ConfirmPopupView(mContext, "是否添加为联系人？", new ConfirmPopupView.OnCallBack() {
                                @Override
                                public void onConfirm() {
                                    addContact(bean.getId(), bean.getNote(), bean.getPhone());
                                }
                            })).show();
                }
            }
        });
    }

    //关闭
    public BindingCommand onFinish = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    //取消
    public BindingCommand onCancel = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Returns to the initial state with empty input, results hidden and llLayout shown
            // again. The adapter keeps its previous results until the next search.
            KeyboardStateObserver.hideKeyboard(binding.etSearch);
            binding.etSearch.setText("");
            binding.mRecycler.setVisibility(View.GONE);
            binding.llLayout.setVisibility(View.VISIBLE);
        }
    });


    //搜索联系人
    public void searchContact(String phone) {
        model.searchContact(phone)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())  // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<List<ContactList>>(this, true) {
                    @Override
                    public void onResult(List<ContactList> result) {
                        // Results take the place of the placeholder layout; an empty result shows
                        // the adapter's layout_search_contact_empty view.
                        binding.mRecycler.setVisibility(View.VISIBLE);
                        binding.llLayout.setVisibility(View.GONE);
                        mAdapter.setNewInstance(result);
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }


    //添加联系人
    public void addContact(String id, String note, String phone) {
        model.saveContact(id, note, phone)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())  // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<Object>(this, true) {
                    @Override
                    public void onResult(Object result) {
                        ToastUtils.showShort("添加成功！");
                        // 14 is the event code ContactFragment checks to reload its list from page
                        // one.
                        RxBus.getDefault().post(new EventBean<>(14, null));
                        // The screen closes only after the save succeeds.
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }
}
