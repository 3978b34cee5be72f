/*
 * Plain stand-in for the JPush SDK's TagAliasCallback (a push service): how setting an alias or tags ends.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
