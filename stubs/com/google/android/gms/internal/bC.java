/*
 * Stand-in for a Google Play services annotation under its shrunk name, which no served package
 * has. It marks ParcelUtil; nothing reads it.
 */
package com.google.android.gms.internal;

public @interface bC {
}
