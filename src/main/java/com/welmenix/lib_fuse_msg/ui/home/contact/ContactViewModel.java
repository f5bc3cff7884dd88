/*
 * Loads the user's contacts page by page from the Repository and tags a copy of each with an index
 * letter taken from the pinyin of its note. The copies are sorted with PinyinComparator and shown
 * in a ContactAdapter. setBinding must be called first: it stores the context and binding, wires
 * the RecyclerView, refresh layout, item clicks and side letter bar, and starts the first load.
 * selectContact keeps the accumulated raw results in mData and the next page number in page. Each
 * successful response rebuilds the sorted list from all of mData.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.Repository;
import com.welmenix.lib_fuse_msg.bean.ContactList;
import com.welmenix.lib_fuse_msg.databinding.FrgContactBinding;
import com.welmenix.lib_fuse_msg.ui.home.contact.adapter.ContactAdapter;
import com.welmenix.lib_fuse_msg.ui.home.contact.add.AddContactActivity;
import com.welmenix.lib_fuse_msg.ui.home.contact.detail.ContactDetailActivity;
import com.welmenix.lib_fuse_msg.ui.home.contact.group.GroupActivity;
import com.welmenix.lib_fuse_msg.widget.SideBar;
import com.welmenix.lib_fuse_msg.widget.pingyin.CharacterParser;
import com.welmenix.lib_fuse_msg.widget.pingyin.PinyinComparator;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.welmenix.mvvm.utils.RxUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactViewModel extends BaseViewModel<Repository> {
    /**
     * Set only by setBinding and null until then, as are binding and mAdapter.
     */
    private Context mContext;
    private FrgContactBinding binding;
    private ContactAdapter mAdapter;

    /**
     * Sorted copies shown in the adapter; rebuilt from mData on every load.
     */
    private List<ContactList> mSourceDateList = new ArrayList<>();
    /**
     * Every contact received since the last refresh, in server order: reset on refresh, appended
     * to on load-more.
     */
    private List<ContactList> mData = new ArrayList<>();

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser mCharacterParser;
    /**
     * 根据拼音来排列列表里面的数据类
     */
    private PinyinComparator mPinyinComparator;

    public static final int MSG_INITS_RESULTS = 0x00;

    public ContactViewModel(Application application, Repository model) {
        super(application, model);
    }

    public void setBinding(Context context, FrgContactBinding binding) {
        this.mContext = context;
        this.binding = binding;

        // Links the side letter bar to the dialog view in the same layout.
        binding.sidrbar.setTextView(binding.dialog);

        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();

        binding.mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.mRecycler.setHasFixedSize(true);
        mAdapter = new ContactAdapter();
        binding.mRecycler.setAdapter(mAdapter);

        mAdapter.setEmptyView(View.inflate(mContext, R.layout.layout_empty, null));

        // Load-more is switched off, so this layout reaches selectContact only through
        // pull-to-refresh and the initial call below.
        binding.mRefresh.setEnableLoadMore(false);
        // The first load passes isShow true; the later refresh and load-more calls pass false.
        selectContact(true, true);
        binding.mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                selectContact(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                selectContact(true, false);
            }
        });


        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the adapter's current list, so position matches the sorted order on
                // screen. The note is sent under the key "name".
                ContactList bean = mAdapter.getData().get(position);
                Bundle b = new Bundle();
                b.putString("image", bean.getImage());
                b.putString("commandAccount", bean.getCommandAccount());
                b.putString("name", bean.getNote());
                startActivity(ContactDetailActivity.class, b);
            }
        });


        binding.sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (mAdapter != null && binding.mRecycler != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    // getPositionForSection returns -1 when no contact has that letter, and then
                    // the list stays where it is. Otherwise the first matching item is scrolled to
                    // the top with zero offset.
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        ((LinearLayoutManager) binding.mRecycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                }

            }
        });
    }


    //群组
    public BindingCommand onGroup = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(GroupActivity.class);
        }
    });

    //添加联系人
    public BindingCommand onAddContact = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(AddContactActivity.class);
        }
    });


    /**
     * Next page to request: set back to 1 on refresh and raised only after a non-empty response.
     */
    private int page = 1;

    /**
     * isRefresh restarts from page 1 and replaces mData; otherwise the next page is appended. Each
     * request asks for "100" items per page. Example: a refresh that returns 40 contacts requests
     * page "1", fills mData with those 40 and leaves page at 2.
     */
    public void selectContact(boolean isRefresh, boolean isShow) {
        if (isRefresh) {
            page = 1;
        }
        model.selectContact(String.valueOf(page), "100")
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())  // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<List<ContactList>>(this, isShow) {
                    @Override
                    public void onResult(List<ContactList> result) {
                        // Both indicators are finished whichever kind of load this was.
                        binding.mRefresh.finishRefresh();
                        binding.mRefresh.finishLoadMore();
                        if (isRefresh) {
                            // On refresh the previous contents are dropped even when the new page
                            // is empty, so the list can become empty.
                            mData.clear();
                            mData.addAll(result);
                        } else {
                            if (result != null && result.size() > 0) {
                                mData.addAll(result);
                            }
                        }
                        if (result != null && result.size() > 0) {
                            page++;
                        }
                        // When mData is empty mSourceDateList is replaced by an empty list.
                        if (mData != null && mData.size() > 0) {
                            // The adapter is cleared and notified before the sorted list is
                            // rebuilt from all of mData, not only from the new page.
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            mSourceDateList = filledData(mData);

                            // 根据a-z进行排序源数据
                            Collections.sort(mSourceDateList, mPinyinComparator);
                        } else {
                            mSourceDateList = new ArrayList<>();
                        }

                        mAdapter.setNewInstance(mSourceDateList);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Passing false marks the refresh or load as failed; the list shown is
                        // left unchanged.
                        binding.mRefresh.finishRefresh(false);
                        binding.mRefresh.finishLoadMore(false);
                    }
                });
    }


    /**
     * 为列表填充数据及首字母
     */
    private List<ContactList> filledData(List<ContactList> personList) {
        // Builds new ContactList objects instead of changing those in mData. It copies id, phone,
        // image, commandAccount and note, then adds the letter.
        List<ContactList> mSortList = new ArrayList<>();

        for (int i = 0; i < personList.size(); i++) {
            ContactList sortModel = new ContactList();
            ContactList personInfo = personList.get(i);
            sortModel.setId(personInfo.getId());
            sortModel.setPhone(personInfo.getPhone());
            sortModel.setImage(personInfo.getImage());
            sortModel.setCommandAccount(personInfo.getCommandAccount());
            sortModel.setNote(personInfo.getNote());
            //汉字转换成拼音
            String pinyin = mCharacterParser.getSelling(personList.get(i).getNote());
            // Takes the first character of the note's pinyin, so getSelling must return a
            // non-empty string. Example: pinyin starting with "z" gives "Z"; pinyin starting with
            // a digit fails the [A-Z] test and gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INITS_RESULTS:
                    break;
            }
        }
    };


}
