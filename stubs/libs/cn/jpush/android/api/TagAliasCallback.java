/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api.TagAliasCallback), which no registry
 * serves. responseCode 0 means success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
