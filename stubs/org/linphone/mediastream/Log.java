// Stand-in for org.linphone.mediastream.Log of linphone's mediastreamer (not available): joins its arguments into one android.util.Log line.
package org.linphone.mediastream;

public class Log {
    private static final String TAG = "Linphone";

    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (o instanceof Throwable) {
                sb.append(android.util.Log.getStackTraceString((Throwable) o));
            } else {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    public static void d(Object... objects) {
        android.util.Log.d(TAG, join(objects));
    }

    public static void i(Object... objects) {
        android.util.Log.i(TAG, join(objects));
    }

    public static void w(Object... objects) {
        android.util.Log.w(TAG, join(objects));
    }

    public static void e(Object... objects) {
        android.util.Log.e(TAG, join(objects));
    }
}
