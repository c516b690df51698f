/*
 * Stand-in for the Umeng update SDK's UpdateResponse, written for this project. The real SDK
 * cannot be had here. The app only passes it along and reads nothing from it, so it is an
 * empty class.
 */
package com.umeng.update;

public class UpdateResponse {
}
