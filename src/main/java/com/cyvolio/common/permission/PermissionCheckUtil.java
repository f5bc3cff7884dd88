/*
 * Checks overlay-related app-op and settings permissions and grants read access on a content URI
 * to matching apps. checkOp calls AppOpsManager's checkOp(int, int, String) by reflection so that
 * it can pass a raw op code, and the two wrappers feed it the op constants below. Results are the
 * mode integer returned by AppOpsManager, or -1 when the check could not be made.
 */
package com.cyvolio.common.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.cyvolio.minotia.system.GotaSystem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class PermissionCheckUtil {

    public static final int OP_SYSTEM_ALTER_WINDOW = 24;
    public static final int OP_LOCKSCREEN_DISPLAY_WINDOWS = 74;

    public static int checkSystemAlterWindow(Context context) {
        return checkOp(context, OP_SYSTEM_ALTER_WINDOW);
    }

    public static int checkLockscreenDisplayWindows(Context context){
        return checkOp(context,OP_LOCKSCREEN_DISPLAY_WINDOWS);
    }

    /**
     * Returns -1 on API 19 and below, and also when the method is missing, inaccessible or throws;
     * e.g. checkOp(ctx, 24) on API 21 returns whatever the invoked method reports for op 24, the
     * calling uid and this package.
     */
    public static int checkOp(Context context, int op){
        final int version = Build.VERSION.SDK_INT;
        if(version > 19){
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class c = manager.getClass();
            try {
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                // The signature must match (int, int, String) exactly, so a platform with a
                // different parameter list falls through to -1.
                Method localMethod = c.getDeclaredMethod("checkOp", arrayOfClass);
                return ((Integer) localMethod.invoke(manager, new Object[]{Integer.valueOf(op), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static boolean checkDrawOverlaysPermission(Context context){
        final int primaryApi = Build.VERSION.SDK_INT;
        // Settings.canDrawOverlays only exists from API 23, so older versions report the
        // permission as held.
        if (primaryApi < 23) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    public static void grantUriPermission(Intent intent, Uri uri){
        // Read permission is granted to every package with an activity that resolves the intent as
        // a default match, while the intent itself gets no grant flags. An empty result list
        // grants nothing.
        List<ResolveInfo> resInfoList = GotaSystem.getGlobalContext().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for(ResolveInfo resolveInfo : resInfoList){
            String packageName = resolveInfo.activityInfo.packageName;
            Log.d("PermissionCheckUtil","grantUriPermission packageName : "+packageName);
            GotaSystem.getGlobalContext().grantUriPermission(packageName,uri,Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
