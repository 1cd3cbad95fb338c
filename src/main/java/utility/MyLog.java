/*
 * Forwards debug and error messages, with their tag and exception, to Android's Log.
 */
package utility;

import android.util.Log;

public class MyLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
