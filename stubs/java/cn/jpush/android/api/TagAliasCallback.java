/*
 * Stand-in for the JPush SDK's TagAliasCallback, written for this project. The real SDK
 * cannot be had here. The app only passes null where a callback is expected, so this
 * interface declares no methods.
 */
package cn.jpush.android.api;

public interface TagAliasCallback {
}
