/*
 * Stand-in for a Google Play services certificate type under its shrunk name, which no served
 * package has. ParcelUtil.checkCertificate only hands it on.
 */
package com.google.android.gms.internal;

public interface az {
}
