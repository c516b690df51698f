/*
 * Stand-in for the JPush SDK's JPushInterface, written for this project. The real SDK cannot
 * be had here. It holds only the members the app calls, plus the intent action and extra that
 * the app's push receiver reads.
 *
 * It has no server and delivers nothing. It keeps the push state in its own SharedPreferences
 * file, PREFS_NAME ("jpush_standin"), so the state can be checked:
 *   "stopped" (boolean)     true after stopPush, false after resumePush; absent before either.
 *   "tags"    (string set)  the last tags given to setTags or setAliasAndTags.
 *   "alias"   (string)      the last alias given to setAliasAndTags.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    /** Action of the broadcast that carries a custom message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Extra of that broadcast holding the message text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** Name of this stand-in's own SharedPreferences file. */
    public static final String PREFS_NAME = "jpush_standin";
    static final String KEY_STOPPED = "stopped";
    static final String KEY_TAGS = "tags";
    static final String KEY_ALIAS = "alias";

    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Nothing to connect to; the stored state is kept as it is. */
    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
    }

    /** Stores the tags; null leaves them unchanged. The callback is never called. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (tags != null) {
            editor.putStringSet(KEY_TAGS, new HashSet<String>(tags));
        }
        editor.commit();
    }

    /**
     * Stores the alias and the tags; a null argument leaves that value unchanged, an empty one
     * clears it. The callback is never called.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       TagAliasCallback callback) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias != null) {
            editor.putString(KEY_ALIAS, alias);
        }
        if (tags != null) {
            editor.putStringSet(KEY_TAGS, new HashSet<String>(tags));
        }
        editor.commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
