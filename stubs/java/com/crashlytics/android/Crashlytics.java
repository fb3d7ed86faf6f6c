/*
 * Stand-in for the Crashlytics kit (served nowhere here): a plain object handed to Fabric.
 */
package com.crashlytics.android;

public class Crashlytics {
}
