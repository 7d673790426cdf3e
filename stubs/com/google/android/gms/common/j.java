/*
 * Stand-in for Google Play services' signature verifier under its shrunk name, which no served
 * package has. No Google certificate is at hand here, so it trusts none until a test's own call
 * to trust() adds one.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class j {
    private static final Set<Signature> trusted = new CopyOnWriteArraySet<>();

    private j() {
    }

    public static j a(Context context) {
        return new j();
    }

    public static void trust(Signature signature) {
        trusted.add(signature);
    }

    // Whether the package is signed with a trusted certificate.
    public boolean a(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        for (Signature signature : packageInfo.signatures) {
            if (trusted.contains(signature)) {
                return true;
            }
        }
        return false;
    }
}
