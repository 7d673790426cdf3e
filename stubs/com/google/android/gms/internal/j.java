/*
 * Stand-in for Google Play services' package-manager wrapper under its shrunk name, which no
 * served package has. It answers from the context's own PackageManager.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

public final class j {
    private final PackageManager packageManager;

    private j(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public static j a(Context context) {
        return new j(context.getPackageManager());
    }

    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo(packageName, flags);
    }

    // Whether the uid holds the package.
    public boolean a(int uid, String packageName) {
        String[] packages = packageManager.getPackagesForUid(uid);
        return packages != null && Arrays.asList(packages).contains(packageName);
    }
}
