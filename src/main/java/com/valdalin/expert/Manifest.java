/*
 * Declares the custom permission name string for this package's JPush messages.
 */
package com.valdalin.expert;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valdalin.expert.permission.JPUSH_MESSAGE";
    }
}
