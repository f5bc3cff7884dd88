/*
 * Shows the groups the logged-in user belongs to. setBinding builds the adapter and refresh layout
 * and starts the first load. Each successful, non-empty response goes through MenuTree and a Gson
 * round trip to become typed GroupList nodes. The recursive getGroupData then collects group nodes
 * into groupData, and the ones with the user among their children are copied into gData, which
 * becomes the adapter's list. Tapping a row opens GroupMemberActivity with that group's children
 * and name. groupData and gData are shared fields rebuilt on every load.
 */
package com.welmenix.lib_fuse_msg.ui.home.contact.group;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welmenix.common.bean.UserBean;
import com.welmenix.common.contants.UserComm;
import com.welmenix.common.http.ApiDisposableObserver;
import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.Repository;
import com.welmenix.lib_fuse_msg.bean.GroupList;
import com.welmenix.lib_fuse_msg.bean.MenuTree;
import com.welmenix.lib_fuse_msg.databinding.ActGroupBinding;
import com.welmenix.lib_fuse_msg.ui.home.contact.group.adapter.GroupAdapter;
import com.welmenix.lib_fuse_msg.ui.home.contact.group.member.GroupMemberActivity;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.utils.RxUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cyvolio.minotia.system.GotaSystem;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupViewModel extends BaseViewModel<Repository> {

    private Context mContext;
    private ActGroupBinding binding;
    private GroupAdapter mAdapter;
    private GotaSystem gs;
    /**
     * All group nodes found in the latest response; emptied before each rebuild.
     */
    private List<GroupList> groupData = new ArrayList<>();
    /**
     * Subset of groupData whose children include the current user; emptied before each rebuild.
     */
    private List<GroupList> gData = new ArrayList<>();

    public GroupViewModel(Application application, Repository model) {
        super(application, model);
    }

    public void setBinding(Context context, ActGroupBinding binding) {
        mContext = context;
        this.binding = binding;
        gs = new GotaSystem();
        binding.mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.mRecycler.setHasFixedSize(true);
        mAdapter = new GroupAdapter();
        binding.mRecycler.setAdapter(mAdapter);
        // Shown while the adapter's list is empty, e.g. when no collected group contains the user.
        mAdapter.setEmptyView(View.inflate(this.mContext, R.layout.layout_empty, null));

        // Only pull-to-refresh is offered; paging is off.
        binding.mRefresh.setEnableLoadMore(false);
        binding.mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false for isShow, while the initial load at setBinding
                // passes true; the flag goes to ApiDisposableObserver.
                getGroupData(false);
            }
        });
        getGroupData(true);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's own list, which is the copy of gData set in
                // onResult.
                GroupList bean = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("memberList", (Serializable) bean.getChildren());
                bundle.putString("mGroupName", bean.getName());
                // GroupMemberActivity receives the children under "memberList" and the group name
                // under "mGroupName".
                startActivity(GroupMemberActivity.class, bundle);
            }
        });
    }

    public void getGroupData(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty parameter map.
        model.getGroupJson(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<List<GroupList>>(this, isShow) {
                    @Override
                    public void onResult(List<GroupList> result) {
                        // Both indicators are ended here on success, and in onFail on failure.
                        binding.mRefresh.finishRefresh();
                        binding.mRefresh.finishLoadMore();
                        // On a null or empty result the previous rows stay, since the adapter list
                        // is not replaced.
                        if (result != null && result.size() > 0) {
                            Gson gson = new Gson();
                            MenuTree tree = new MenuTree();
                            // MenuTree returns plain objects; serialising them and parsing back
                            // with jsonToObjectList turns them into GroupList beans.
                            List<Object> obj = tree.menuList(result);
                            List<GroupList> contactList = jsonToObjectList(gson.toJson(obj));

                            groupData.clear();
                            gData.clear();
                            // Only the first root's subtree is searched, so the result must
                            // contain at least one root.
                            getGroupData(contactList.get(0).getChildren());
                            UserBean.UserInfoBean user = UserComm.user;
                            // A group is added to gData once for each child whose customizeUserId
                            // equals the user's, so a user listed twice in one group adds it
                            // twice.
                            for (GroupList bean : groupData) {
                                for (int i = 0; i < bean.getChildren().size(); i++) {
                                    if (user != null && !TextUtils.isEmpty(user.getCustomizeUserId()) && bean.getChildren().get(i).getCustomizeUserId().equals(user.getCustomizeUserId())) {
                                        gData.add(bean);
                                    }
                                }
                            }
                            // A fresh copy is handed over so clearing gData on the next load does
                            // not empty the adapter's list.
                            mAdapter.setNewInstance(new ArrayList<>(gData));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Passing false ends the refresh as failed instead of successful.
                        binding.mRefresh.finishRefresh(false);
                        binding.mRefresh.finishLoadMore(false);
                    }
                });
    }

    /**
     * Parses a JSON array into an ArrayList of GroupList; the TypeToken carries the element type
     * that the generic type would otherwise lose at runtime.
     */
    public static ArrayList<GroupList> jsonToObjectList(String jsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<GroupList>>() {
        }.getType();
        ArrayList<GroupList> pointList = gson.fromJson(jsonStr, type);
        return pointList;
    }

    // 获取群聊数据
    private void getGroupData(List<GroupList> orgs) {
        // Walks the tree depth-first and keeps a node when utype is "2" and its id contains
        // "subGid_". Children are visited even for kept nodes, so nested groups are collected too.
        // For a root whose child A has utype "2" and id "subGid_5", and whose grandchild B has
        // utype "1", only A is added.
        for (GroupList bean : orgs) {
            if (!TextUtils.isEmpty(bean.getUtype()) && bean.getUtype().equals("2") && bean.getId().contains("subGid_")) {
                groupData.add(bean);
            }
            List<GroupList> nextChilds = bean.getChildren();
            if (nextChilds != null && nextChilds.size() > 0) {
                //递归遍历子节点
                getGroupData(nextChilds);
            }
        }
    }
}
