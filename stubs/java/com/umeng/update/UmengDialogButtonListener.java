/*
 * Stand-in for the Umeng update SDK's UmengDialogButtonListener, written for this project.
 * The real SDK cannot be had here. It holds only the method the app implements. Button numbers
 * used by the app: 6 not now, 7 ignore. This stand-in shows no dialog, so it never calls it.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {

    void onClick(int status);
}
