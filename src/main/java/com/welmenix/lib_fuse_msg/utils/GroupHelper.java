/*
 * Loads organisation data from the assets file group.json and rebuilds it through MenuTree into
 * nested GroupList nodes. It then collects into subGroups every node under the first root whose
 * utype is "2" and whose id contains "subGid_". The load runs synchronously in the constructor and
 * then posts MSG_LOAD_SUCCESS, whose handler sets the static isLoaded flag. The buildTree family
 * separately assembles trees from the flat beans list by matching pid to id.
 */
package com.welmenix.lib_fuse_msg.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmenix.lib_fuse_msg.bean.GroupBean;
import com.welmenix.lib_fuse_msg.bean.GroupList;
import com.welmenix.lib_fuse_msg.bean.MenuTree;
import com.welmenix.mvvm.utils.GsonUtil;
import com.welmenix.mvvm.utils.KLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @ClassName GroupHelper
 * @Description 处理组织数据的帮助类
 */
public class GroupHelper {

    /**
     * Flat node list from the JSON file. It is replaced in initJsonData and is the source for
     * getChildNodes, rootNode and getRootNodes.
     */
    private List<GroupList> beans = new ArrayList<>();
    private static GroupHelper groupHelper;
    private Context mContext;
    private Thread thread;
    /**
     * Static, so it stays true for the process once any instance's handler processes
     * MSG_LOAD_SUCCESS.
     */
    private static boolean isLoaded = false;


    /**
     * Loads data at once on the calling thread. subGroups and mHandler are declared further down,
     * but they are ready here because instance field initializers run before the constructor body.
     */
    public GroupHelper(Context context) {
        this.mContext = context;
        initJsonData();
    }

    /**
     * Caches the first instance. The context from the first call is the one kept, and contexts
     * passed later are ignored.
     */
    public static GroupHelper getInstance(Context context) {
        if (groupHelper == null) {
            synchronized (GroupHelper.class) {
                groupHelper = new GroupHelper(context);
            }
        }
        return groupHelper;
    }

    /**
     * description 加载assets中的数据
     */
    public void initJsonData() {
        GsonUtil gsonUtil = GsonUtil.getInstance();
        String groupStr = gsonUtil.getGsonFromAssets(mContext, "group.json");
        Gson gson = new Gson();
        GroupBean groupBean = gson.fromJson(groupStr, GroupBean.class);
        // The flat list from the file's data field.
        beans = groupBean.getData();

        MenuTree menuTree = new MenuTree();
        List<Object> list = menuTree.menuList(beans);
        // MenuTree returns plain Objects. Serializing them to JSON and parsing them back gives
        // typed GroupList nodes with their children.
        String jsonArrays = gson.toJson(list);
        List<GroupList> data = jsonToObjectList(jsonArrays);

        // Cleared first so a repeated load does not duplicate entries.
        subGroups.clear();
        // Only the first top-level node's children are searched. If the converted list is empty,
        // get(0) throws IndexOutOfBoundsException.
        getTreeTwo(data.get(0).getChildren());
        KLog.d("最后的数据：" + gson.toJson(subGroups));

        // Handled later on the handler's looper, not within this call.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    List<GroupList> subGroups = new ArrayList<>();

    /**
     * Depth-first walk that still descends into matching nodes, so nested matches are collected
     * too, each parent before its descendants. Example: node id "subGid_5" with utype "2",
     * containing child id "subGid_7" with utype "2", adds both, in that order. Checking isEmpty
     * first skips a null utype, but a node with utype "2" must have a non-null id.
     */
    private void getTreeTwo(List<GroupList> orgs) {
        List<GroupList> list = orgs;
        Iterator<GroupList> iterator = list.iterator();
        while (iterator.hasNext()) {
            GroupList bean = iterator.next();
            if (!TextUtils.isEmpty(bean.getUtype()) && bean.getUtype().equals("2") && bean.getId().contains("subGid_")) {
                subGroups.add(bean);
            }
            List<GroupList> nextChilds = bean.getChildren();
            if (nextChilds != null && nextChilds.size() > 0) {
                getTreeTwo(nextChilds);
            }
        }
    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds GroupList objects rather than
     * maps.
     */
    public static ArrayList<GroupList> jsonToObjectList(String jsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<GroupList>>() {
        }.getType();
        ArrayList<GroupList> pointList = gson.fromJson(jsonStr, type);
        return pointList;
    }

    /**
     * Takes entries whose pid is empty or equals org's id and copies their fields into new objects
     * that share the original children lists. Only utype "2" copies are kept. They are appended to
     * subGroups before recursing into each one's children.
     */
    private void getTree(GroupList org, List<GroupList> orgs) {
        String parentId = org.getId();
        List<GroupList> orgList = orgs;
        List<GroupList> childs = new ArrayList<>();
        Iterator<GroupList> iterator = orgList.iterator();
        while (iterator.hasNext()) {
            GroupList bean = iterator.next();
            List<GroupList> nextChilds = bean.getChildren();
            if (TextUtils.isEmpty(bean.getPid()) || bean.getPid().equals(parentId)) {
                GroupList newEntity = new GroupList();
                newEntity.setSystemID(bean.getSystemID());
                newEntity.setCustomizeSystemId(bean.getCustomizeSystemId());
                newEntity.setGbid(bean.getGbid());
                newEntity.setUtype(bean.getUtype());
                newEntity.setPid(bean.getPid());
                newEntity.setCustomizeUserId(bean.getCustomizeUserId());
                newEntity.setSubNumber(bean.getSubNumber());
                newEntity.setVid(bean.getVid());
                newEntity.setUeStatus(bean.getUeStatus());
                newEntity.setName(bean.getName());
                newEntity.setSystemType(bean.getSystemType());
                newEntity.setId(bean.getId());
                newEntity.setStatus(bean.getStatus());
                newEntity.setChildren(nextChilds);
                if ("2".equals(newEntity.getUtype())) {
                    childs.add(newEntity);
                }
            }
        }
        subGroups.addAll(childs);
        //递归条件
        if (childs.size() > 0) {
            Iterator<GroupList> iterator2 = childs.iterator();
            while (iterator2.hasNext()) {
                GroupList next = iterator2.next();
                if (next.getChildren() != null && next.getChildren().size() > 0) {
                    getTree(next, next.getChildren());
                }
            }
        }
    }

    /**
     * description 创建树的根节点
     *
     * @return
     */
    public List<GroupList> buildTree() {
        // Nodes come from beans and are changed in place: their children are replaced, not copied.
        List<GroupList> treeNodes = new ArrayList<>();
        List<GroupList> rootNodes = getRootNodes();
        for (GroupList rootNode : rootNodes) {
            buildChildNodes(rootNode);
            treeNodes.add(rootNode);
        }
        return treeNodes;
    }

    /**
     * description 递归创建父节点的子节点
     *
     * @param node
     */
    public void buildChildNodes(GroupList node) {
        // getChildNodes scans all of beans on each call, so a tree of n nodes costs about n×n
        // comparisons.
        List<GroupList> children = getChildNodes(node);
        if (!children.isEmpty()) {
            for (GroupList child : children) {
                buildChildNodes(child);
            }
            // Only set when matches exist, so a leaf keeps whatever children it already had.
            node.setChildren(children);
        }
    }

    /**
     * description 获取父节点下的所有子节点
     *
     * @param pnode
     * @return
     */
    public List<GroupList> getChildNodes(GroupList pnode) {
        List<GroupList> childNodes = new ArrayList<>();
        for (GroupList n : beans) {
            // pnode's id must be non-null. An n with a null pid never matches.
            if (pnode.getId().equals(n.getPid())) {
                childNodes.add(n);
            }
        }
        return childNodes;
    }

    /**
     * description 判断是否为根节点
     *
     * @param node
     * @return
     */
    public boolean rootNode(GroupList node) {
        // A node is a root when its pid is empty or names no id in beans. Example: pid "7" with no
        // bean of id "7" makes it a root.
        boolean isRootNode = true;
        for (GroupList list : beans) {
            if (!TextUtils.isEmpty(node.getPid()) && node.getPid().equals(list.getId())) {
                isRootNode = false;
                break;
            }
        }
        return isRootNode;
    }

    /**
     * description 获取所有的根节点
     *
     * @return
     */
    public List<GroupList> getRootNodes() {
        List<GroupList> rootNodes = new ArrayList<>();
        for (GroupList n : beans) {
            if (rootNode(n)) {
                rootNodes.add(n);
            }
        }
        return rootNodes;
    }

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field is never cleared, so at most one background load is ever
                    // started per instance.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析json数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    if (mHandler != null) {
                        // A null token removes every pending message and callback, including any
                        // queued MSG_LOAD_DATA.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    break;
            }
        }
    };

}
