/*
 * Resolves binding classes for this module's six layouts. A layout resource id is first narrowed
 * to a small local constant. The root view's tag is then checked against the single tag that
 * layout expects, and the matching binding is constructed. getLayoutId goes the other way, from
 * tag to resource id. convertBrIdToString names the variable ids declared in BR, and
 * collectDependencies supplies the mappers of other modules and libraries.
 */
package com.welmenix.us;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmenix.us.databinding.UsActCodeLoginBindingImpl;
import com.welmenix.us.databinding.UsActForgetPwdBindingImpl;
import com.welmenix.us.databinding.UsActPwdLoginBindingImpl;
import com.welmenix.us.databinding.UsActRegBindingImpl;
import com.welmenix.us.databinding.UsActWebTxBindingImpl;
import com.welmenix.us.databinding.UsActivityLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_USACTCODELOGIN = 1;

  private static final int LAYOUT_USACTFORGETPWD = 2;

  private static final int LAYOUT_USACTPWDLOGIN = 3;

  private static final int LAYOUT_USACTREG = 4;

  private static final int LAYOUT_USACTWEBTX = 5;

  private static final int LAYOUT_USACTIVITYLOGIN = 6;

  /**
   * Maps arbitrary R.layout ids to the dense values 1 to 6 so that getDataBinder can switch on
   * them; capacity 6 matches the six entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmenix.us.R.layout.us_act_code_login, LAYOUT_USACTCODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmenix.us.R.layout.us_act_forget_pwd, LAYOUT_USACTFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmenix.us.R.layout.us_act_pwd_login, LAYOUT_USACTPWDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmenix.us.R.layout.us_act_reg, LAYOUT_USACTREG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmenix.us.R.layout.us_act_web_tx, LAYOUT_USACTWEBTX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welmenix.us.R.layout.us_activity_login, LAYOUT_USACTIVITYLOGIN);
  }

  /**
   * Single-root binding: an unknown layout id returns null, while a known one with a missing or
   * mismatched tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not put in the static block this yields 0, so the whole branch is skipped and null
    // is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is treated as an error rather than as "not mine".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_USACTCODELOGIN: {
          // The tag must equal this exact string; any other value, even for the right layout id,
          // ends in the IllegalArgumentException below.
          if ("layout/us_act_code_login_0".equals(tag)) {
            return new UsActCodeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for us_act_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_USACTFORGETPWD: {
          if ("layout/us_act_forget_pwd_0".equals(tag)) {
            return new UsActForgetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for us_act_forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_USACTPWDLOGIN: {
          if ("layout/us_act_pwd_login_0".equals(tag)) {
            return new UsActPwdLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for us_act_pwd_login is invalid. Received: " + tag);
        }
        case  LAYOUT_USACTREG: {
          if ("layout/us_act_reg_0".equals(tag)) {
            return new UsActRegBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for us_act_reg is invalid. Received: " + tag);
        }
        case  LAYOUT_USACTWEBTX: {
          if ("layout/us_act_web_tx_0".equals(tag)) {
            return new UsActWebTxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for us_act_web_tx is invalid. Received: " + tag);
        }
        case  LAYOUT_USACTIVITYLOGIN: {
          if ("layout/us_activity_login_0".equals(tag)) {
            return new UsActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for us_activity_login is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root variant: the switch has no cases, so a known layout with a tagged first view falls
   * through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which also keeps views[0] in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a null tag there throws for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of getDataBinder's tag check, for example "layout/us_act_reg_0" gives
   * R.layout.us_act_reg; a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test avoids unboxing a missing map entry into a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 and 1 give "_all" and "viewModel"; SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh list of four mapper instances on each call; the initial capacity matches the
   * four additions.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welmenix.common.DataBinderMapperImpl());
    result.add(new com.welmenix.mvvm.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * These tables sit in nested classes so each is built only when its sKeys is first touched,
   * since Java initialises a class on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * The keys must stay identical to the tag strings compared in getDataBinder, or getLayoutId and
   * getDataBinder will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/us_act_code_login_0", com.welmenix.us.R.layout.us_act_code_login);
      sKeys.put("layout/us_act_forget_pwd_0", com.welmenix.us.R.layout.us_act_forget_pwd);
      sKeys.put("layout/us_act_pwd_login_0", com.welmenix.us.R.layout.us_act_pwd_login);
      sKeys.put("layout/us_act_reg_0", com.welmenix.us.R.layout.us_act_reg);
      sKeys.put("layout/us_act_web_tx_0", com.welmenix.us.R.layout.us_act_web_tx);
      sKeys.put("layout/us_activity_login_0", com.welmenix.us.R.layout.us_activity_login);
    }
  }
}
