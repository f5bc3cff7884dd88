/*
 * Resolves data-binding objects for this module's nine layouts. A layout id is first translated
 * through INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to 9. The root view's tag is then
 * checked against the expected "layout/<name>_0" string before the matching binding class is
 * constructed. getLayoutId maps the other way, from tag string to layout id, convertBrIdToString
 * turns BR variable ids into names, and collectDependencies returns the mappers of the modules and
 * libraries this one relies on.
 */
package com.welmenix.lib_fuse_msg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmenix.lib_fuse_msg.databinding.ActAddContactBindingImpl;
import com.welmenix.lib_fuse_msg.databinding.ActCallBindingImpl;
import com.welmenix.lib_fuse_msg.databinding.ActContactDetailBindingImpl;
import com.welmenix.lib_fuse_msg.databinding.ActFuseLoginBindingImpl;
import com.welmenix.lib_fuse_msg.databinding.ActGroupBindingImpl;
import com.welmenix.lib_fuse_msg.databinding.ActGroupMemberBindingImpl;
import com.welmenix.lib_fuse_msg.databinding.FrgContactBindingImpl;
import com.welmenix.lib_fuse_msg.databinding.FrgFuseHomeBindingImpl;
import com.welmenix.lib_fuse_msg.databinding.FrgMsgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_ACTADDCONTACT = 1;

  private static final int LAYOUT_ACTCALL = 2;

  private static final int LAYOUT_ACTCONTACTDETAIL = 3;

  private static final int LAYOUT_ACTFUSELOGIN = 4;

  private static final int LAYOUT_ACTGROUP = 5;

  private static final int LAYOUT_ACTGROUPMEMBER = 6;

  private static final int LAYOUT_FRGCONTACT = 7;

  private static final int LAYOUT_FRGFUSEHOME = 8;

  private static final int LAYOUT_FRGMSG = 9;

  /**
   * Keyed by R.layout id; the capacity of 9 matches the nine entries put in the static block
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_add_contact, LAYOUT_ACTADDCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_call, LAYOUT_ACTCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_contact_detail, LAYOUT_ACTCONTACTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_fuse_login, LAYOUT_ACTFUSELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_group, LAYOUT_ACTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_group_member, LAYOUT_ACTGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_contact, LAYOUT_FRGCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_fuse_home, LAYOUT_FRGFUSEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_msg, LAYOUT_FRGMSG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0 here and skips straight to the null return, so a layout
    // outside this module yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A bound root view must carry its layout tag. Without one the layout cannot be confirmed,
      // so a RuntimeException is thrown instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.frg_msg maps to 9, the tag must equal "layout/frg_msg_0", and a
      // FrgMsgBindingImpl is built. Any other tag value raises IllegalArgumentException naming the
      // tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTADDCONTACT: {
          if("layout/act_add_contact_0".equals(tag)) {
            return new ActAddContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_add_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCALL: {
          if("layout/act_call_0".equals(tag)) {
            return new ActCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCONTACTDETAIL: {
          if("layout/act_contact_detail_0".equals(tag)) {
            return new ActContactDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_contact_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFUSELOGIN: {
          if("layout/act_fuse_login_0".equals(tag)) {
            return new ActFuseLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_fuse_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTGROUP: {
          if("layout/act_group_0".equals(tag)) {
            return new ActGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTGROUPMEMBER: {
          if("layout/act_group_member_0".equals(tag)) {
            return new ActGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_group_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGCONTACT: {
          if("layout/frg_contact_0".equals(tag)) {
            return new FrgContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGFUSEHOME: {
          if("layout/frg_fuse_home_0".equals(tag)) {
            return new FrgFuseHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_fuse_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGMSG: {
          if("layout/frg_msg_0".equals(tag)) {
            return new FrgMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_msg is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is tested, and a missing tag throws just as in the
      // single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag. For example, "layout/act_call_0"
    // returns R.layout.act_call, while "layout/act_call_1" returns 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 or 1, so only "_all" and "viewModel"
    // resolve, mirroring the constants in BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welmenix.common.DataBinderMapperImpl());
    result.add(new com.welmenix.mvvm.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: Java initializes a nested class on first use, so its map is built only
   * when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string instead of layout id. These nine
   * tags are the ones getDataBinder demands, so both tables and the switch must gain an entry
   * together when a layout is added.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/act_add_contact_0", R.layout.act_add_contact);
      sKeys.put("layout/act_call_0", R.layout.act_call);
      sKeys.put("layout/act_contact_detail_0", R.layout.act_contact_detail);
      sKeys.put("layout/act_fuse_login_0", R.layout.act_fuse_login);
      sKeys.put("layout/act_group_0", R.layout.act_group);
      sKeys.put("layout/act_group_member_0", R.layout.act_group_member);
      sKeys.put("layout/frg_contact_0", R.layout.frg_contact);
      sKeys.put("layout/frg_fuse_home_0", R.layout.frg_fuse_home);
      sKeys.put("layout/frg_msg_0", R.layout.frg_msg);
    }
  }
}
