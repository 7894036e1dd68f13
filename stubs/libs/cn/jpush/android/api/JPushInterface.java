/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface), which no registry
 * serves. There is no push service here: it keeps the alias and tags it is given in
 * SharedPreferences and answers the callback with 0 (success) on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static final String PREFS_NAME = "jpush_stand_in";
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null alias or null tags leave the stored value as it is; "" or an empty set clears it.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (sPrefs == null) {
            init(context);
        }
        SharedPreferences.Editor editor = sPrefs.edit();
        if (alias != null) {
            editor.putString("alias", alias);
        }
        if (tags != null) {
            editor.putStringSet("tags", new HashSet<>(tags));
        }
        editor.apply();
        if (callback != null) {
            // The callback always gets 0 here and nothing leaves the device, whereas the JPush SDK
            // registers the alias and tags with its servers and can report error codes such as
            // timeouts.
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }
}
