/*
 * Holds the app's custom cloud-messaging permission name as a string constant.
 */
package de.zalrevia.rblhd;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "de.zalrevia.rblhd.permission.C2D_MESSAGE";
    }
}
