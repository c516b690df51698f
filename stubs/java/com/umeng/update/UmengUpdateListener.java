/*
 * Stand-in for the Umeng update SDK's UmengUpdateListener, written for this project. The real
 * SDK cannot be had here. It holds only the method the app implements. Status numbers used by
 * the app: 0 update available, 1 no update.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
