/*
 * Looks up resource IDs by name in the app package of GotaSystem's global context, with one method
 * per resource type. Each returns what Resources.getIdentifier returns, which is 0 when no
 * resource of that type and name exists, so callers should check for 0 before using the ID.
 */
package com.cyvolio.common.utils;

import com.cyvolio.minotia.system.GotaSystem;

public class ResouceUtils {

    public static int getStringId(String id){
        return GotaSystem.getGlobalContext().getResources().getIdentifier(id,"string",GotaSystem.getGlobalContext().getPackageName());
    }

    public static int getStyleId(String id){
        return GotaSystem.getGlobalContext().getResources().getIdentifier(id,"style",GotaSystem.getGlobalContext().getPackageName());
    }

    public static int getDrawableId(String id){
        return GotaSystem.getGlobalContext().getResources().getIdentifier(id,"drawable",GotaSystem.getGlobalContext().getPackageName());
    }

    public static int getColorId(String id){
        return GotaSystem.getGlobalContext().getResources().getIdentifier(id,"color",GotaSystem.getGlobalContext().getPackageName());
    }

    public static int getDimenId(String id){
        return GotaSystem.getGlobalContext().getResources().getIdentifier(id,"dimen",GotaSystem.getGlobalContext().getPackageName());
    }

    /**
     * e.g. getLayoutId("main") resolves R.layout.main of the current package, in the same way the
     * other methods pass their own type names.
     */
    public static int getLayoutId(String layoutName) {
        return GotaSystem.getGlobalContext().getResources().getIdentifier(layoutName, "layout",
                GotaSystem.getGlobalContext().getPackageName());
    }

    public static int getId(String id){
        return GotaSystem.getGlobalContext().getResources().getIdentifier(id,"id",GotaSystem.getGlobalContext().getPackageName());
    }
}
