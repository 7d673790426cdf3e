/*
 * Stand-in for a Google Play services certificate check under its shrunk name, which no served
 * package has. ParcelUtil.checkCertificate is handed one by its caller.
 */
package com.google.android.gms.internal;

public interface ax {
    boolean a(az certificateType, String... packageNames);
}
