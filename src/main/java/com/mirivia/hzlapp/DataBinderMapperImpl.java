/*
 * Turns an inflated layout's root view into its generated binding object by mapping resource
 * layout ids to small local codes and checking the root view's tag. getDataBinder looks the layout
 * id up in INTERNAL_LAYOUT_ID_LOOKUP, then requires the view's tag to equal the expected
 * "layout/<name>_0" string before it constructs the matching binding class. getLayoutId goes the
 * other way, from a tag string back to the resource id through InnerLayoutIdLookup.
 * convertBrIdToString maps BR ids to variable names through InnerBrLookup. collectDependencies
 * returns one mapper instance for each of six other packages.
 */
package com.mirivia.hzlapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mirivia.hzlapp.databinding.ActAboutBindingImpl;
import com.mirivia.hzlapp.databinding.ActAuthBindingImpl;
import com.mirivia.hzlapp.databinding.ActChangeNikeNameBindingImpl;
import com.mirivia.hzlapp.databinding.ActChangePwdBindingImpl;
import com.mirivia.hzlapp.databinding.ActSetBindingImpl;
import com.mirivia.hzlapp.databinding.ActUserInfoBindingImpl;
import com.mirivia.hzlapp.databinding.ActivityMainBindingImpl;
import com.mirivia.hzlapp.databinding.ActivitySplashBindingImpl;
import com.mirivia.hzlapp.databinding.FragmentHomeBindingImpl;
import com.mirivia.hzlapp.databinding.FragmentMineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run from 1 to 10 and serve as switch cases. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 means the id is not one of this module's
   * layouts.
   */
  private static final int LAYOUT_ACTABOUT = 1;

  private static final int LAYOUT_ACTAUTH = 2;

  private static final int LAYOUT_ACTCHANGENIKENAME = 3;

  private static final int LAYOUT_ACTCHANGEPWD = 4;

  private static final int LAYOUT_ACTSET = 5;

  private static final int LAYOUT_ACTUSERINFO = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_FRAGMENTHOME = 9;

  private static final int LAYOUT_FRAGMENTMINE = 10;

  /**
   * Maps R.layout ids to the local codes above; the capacity of 10 matches the ten entries added
   * in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_about, LAYOUT_ACTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_auth, LAYOUT_ACTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_change_nike_name, LAYOUT_ACTCHANGENIKENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_change_pwd, LAYOUT_ACTCHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_set, LAYOUT_ACTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_user_info, LAYOUT_ACTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not registered here yields 0, skips the switch and falls through to the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each case compares this tag against one expected variant string, so a missing tag is
      // raised as an error rather than treated as no match.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTABOUT: {
          // Only the _0 variant is accepted: a tag such as "layout/act_about_1", or any other
          // value, reaches the throw below instead of returning null.
          if ("layout/act_about_0".equals(tag)) {
            return new ActAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTAUTH: {
          if ("layout/act_auth_0".equals(tag)) {
            return new ActAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCHANGENIKENAME: {
          if ("layout/act_change_nike_name_0".equals(tag)) {
            return new ActChangeNikeNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_change_nike_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCHANGEPWD: {
          if ("layout/act_change_pwd_0".equals(tag)) {
            return new ActChangePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_change_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSET: {
          if ("layout/act_set_0".equals(tag)) {
            return new ActSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTUSERINFO: {
          if ("layout/act_user_info_0".equals(tag)) {
            return new ActUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP, because the case for
    // each known code either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout the first view must carry a tag, or this throws. No branch builds a
    // binding from several root views, so every path that does not throw returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/act_set_0" yields R.layout.act_set, while "layout/act_set_1" is absent and
    // yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 give null, since SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below, and each call builds new instances of
    // them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welmenix.common.DataBinderMapperImpl());
    result.add(new com.welmenix.lib_fuse_msg.DataBinderMapperImpl());
    result.add(new com.welmenix.mvvm.DataBinderMapperImpl());
    result.add(new com.welmenix.us.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so its table is filled only when the class is first used; ids 0 and 1
   * mirror BR._all and BR.viewModel.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * The keys are the same tag strings the switch in getDataBinder accepts, each mapped back to its
   * resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/act_about_0", com.mirivia.hzlapp.R.layout.act_about);
      sKeys.put("layout/act_auth_0", com.mirivia.hzlapp.R.layout.act_auth);
      sKeys.put("layout/act_change_nike_name_0", com.mirivia.hzlapp.R.layout.act_change_nike_name);
      sKeys.put("layout/act_change_pwd_0", com.mirivia.hzlapp.R.layout.act_change_pwd);
      sKeys.put("layout/act_set_0", com.mirivia.hzlapp.R.layout.act_set);
      sKeys.put("layout/act_user_info_0", com.mirivia.hzlapp.R.layout.act_user_info);
      sKeys.put("layout/activity_main_0", com.mirivia.hzlapp.R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", com.mirivia.hzlapp.R.layout.activity_splash);
      sKeys.put("layout/fragment_home_0", com.mirivia.hzlapp.R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", com.mirivia.hzlapp.R.layout.fragment_mine);
    }
  }
}
