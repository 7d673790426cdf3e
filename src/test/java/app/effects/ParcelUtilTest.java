/*
 * Checks ParcelUtil's helpers under Robolectric: precondition checks and their messages, thread
 * asserts, device-feature and package queries, the signature check, store links, small converters,
 * preferences and bitmap cropping. Each test uses the Robolectric application and a shadow of its
 * package manager to add packages, features and intent resolutions.
 */
package app.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.internal.ax;
import com.google.android.gms.internal.az;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParcelUtilTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(context.getPackageManager());

    /**
     * Runs the call, requires the given exception type, then compares its message exactly.
     */
    private static void assertThrowsWith(Class<? extends Throwable> type, String message, ThrowingRunnable call) {
        assertEquals(message, assertThrows(type, call).getMessage());
    }

    @Test
    public void checksPassGoodInputAndNameTheFault() throws Exception {
        ParcelUtil.checkState(true, "s");
        ParcelUtil.checkArgument(true, "a");
        // The not-null and not-empty checks hand back the value they were given.
        assertEquals("x", ParcelUtil.checkNotNull("x"));
        assertEquals("x", ParcelUtil.checkNotNullWithMessage("x", "m"));
        assertEquals("x", ParcelUtil.checkNotEmpty("x"));
        // Tests run on the main looper's thread, so both thread checks pass here.
        ParcelUtil.assertMainThread("main");
        ParcelUtil.assertHandlerThread(new Handler(Looper.getMainLooper()));

        assertThrowsWith(IllegalStateException.class, "s", () -> ParcelUtil.checkState(false, "s"));
        assertThrowsWith(IllegalArgumentException.class, "a", () -> ParcelUtil.checkArgument(false, "a"));
        // Without a message of its own, checkNotNull uses "null reference".
        assertThrowsWith(NullPointerException.class, "null reference", () -> ParcelUtil.checkNotNull(null));
        assertThrowsWith(NullPointerException.class, "m", () -> ParcelUtil.checkNotNullWithMessage(null, "m"));
        assertThrowsWith(IllegalArgumentException.class, "Given String is empty or null", () -> ParcelUtil.checkNotEmpty(""));
        // A second looper thread, so assertHandlerThread sees a handler whose looper is not the
        // current thread's.
        HandlerThread thread = new HandlerThread("other");
        thread.start();
        assertThrowsWith(IllegalStateException.class, "Must be called on the handler thread",
                () -> ParcelUtil.assertHandlerThread(new Handler(thread.getLooper())));
        List<Throwable> offMain = new ArrayList<>();
        // The off-main check must run on the other thread, where the exception is caught and kept
        // for the main thread to inspect.
        new Handler(thread.getLooper()).post(() -> {
            try {
                ParcelUtil.assertMainThread("main");
            } catch (IllegalStateException e) {
                offMain.add(e);
            }
        });
        // quitSafely lets the posted task finish before the looper ends, and join waits for that,
        // so offMain is filled before it is read.
        thread.quitSafely();
        thread.join();
        assertEquals("main", offMain.get(0).getMessage());
    }

    @Test
    public void platformAndPackageChecks() {
        packages.setSystemFeature("android.hardware.type.iot", true);
        assertTrue(ParcelUtil.isIot(context));
        // The answer is kept for the process.
        packages.setSystemFeature("android.hardware.type.iot", false);
        assertTrue(ParcelUtil.isIot(context));
        // From SDK 24 on no device reads as a watch.
        packages.setSystemFeature("android.hardware.type.watch", true);
        assertFalse(ParcelUtil.isWatch(context));
        // The Robolectric SDK here is 24 or above, as this passes.
        assertTrue(ParcelUtil.isAtLeastNougat());

        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "stopped.app";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = "stopped.app";
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        packages.installPackage(stopped);
        assertTrue(ParcelUtil.isPackageStopped(context, "stopped.app"));
        // A package that is not installed reads as not stopped rather than throwing.
        assertFalse(ParcelUtil.isPackageStopped(context, "unknown.app"));
    }

    @Test
    public void uidIsNotGoogleSignedWithoutGooglesCertificate() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // A made-up three-byte certificate, so the signature cannot match.
        gms.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        packages.setPackagesForUid(1000, "com.google.android.gms");
        packages.setPackagesForUid(1001, "other.app");
        // The uid holds the package, but it is not installed.
        assertFalse(ParcelUtil.isUidGoogleSigned(context, 1000));
        packages.installPackage(gms);
        // Installed with the wrong certificate, the package still fails, as does a uid that holds
        // another package.
        assertFalse(ParcelUtil.isUidGoogleSigned(context, 1000));
        assertFalse(ParcelUtil.isUidGoogleSigned(context, 1001));
    }

    @Test
    public void checkCertificateCallsOnlyWithBothGiven() {
        List<String> asked = new ArrayList<>();
        // The lambda records the first name it is given.
        ax certificate = (type, names) -> asked.add(names[0]);
        az type = new az() { };
        assertFalse(ParcelUtil.checkCertificate(null, type, "p"));
        assertFalse(ParcelUtil.checkCertificate(certificate, null, "p"));
        // Returns false and makes no call when either argument is null. With both, it calls once
        // with the package name and returns true.
        assertTrue(ParcelUtil.checkCertificate(certificate, type, "p"));
        assertEquals(List.of("p"), asked);
    }

    @Test
    public void playStoreListingFallsBackToTheWeb() {
        // With no activity check, starting the market: intent succeeds and the method returns
        // true.
        assertTrue(ParcelUtil.openPlayStoreListing(context, "a.b"));
        assertEquals(Uri.parse("market://details?id=a.b"), shadowOf(context).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=a.b"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        packages.addResolveInfoForIntent(web, browser);
        // Now only resolvable intents start: market: fails, the https page, resolved to the
        // registered browser, is started instead, and the false result marks that fallback.
        shadowOf(context).checkActivities(true);
        assertFalse(ParcelUtil.openPlayStoreListing(context, "a.b"));
        assertEquals(web.getData(), shadowOf(context).getNextStartedActivity().getData());
    }

    @Test
    public void dataHelpers() throws Exception {
        assertEquals("Hello", ParcelUtil.decodeHexChars(new String[] {" 48656c", "#6c6f20"}));
        // Non-string JSON values come back as their text, so 1 becomes "1".
        assertArrayEquals(new String[] {"a", "1"}, ParcelUtil.jsonToStringArray(new JSONArray("[\"a\", 1]")));

        Settings.Secure.putString(context.getContentResolver(), "android_id", "abc123");
        assertEquals("abc123", ParcelUtil.getAndroidId(context));

        Bundle page = new Bundle();
        page.putInt("android.media.browse.extra.PAGE", 1);
        Bundle samePage = new Bundle(page);
        // Only the page and page-size extras are compared: two nulls, or null against an empty
        // bundle, are equal; a page on one side only, or a page size on one side only, is not.
        assertTrue(ParcelUtil.bundlesPageEqual(null, null));
        assertTrue(ParcelUtil.bundlesPageEqual(null, new Bundle()));
        assertFalse(ParcelUtil.bundlesPageEqual(page, null));
        assertTrue(ParcelUtil.bundlesPageEqual(page, samePage));
        samePage.putInt("android.media.browse.extra.PAGE_SIZE", 10);
        assertFalse(ParcelUtil.bundlesPageEqual(page, samePage));

        Object named = new Object();
        Object anonymous = new Object() { };
        StringBuilder summary = new StringBuilder();
        ParcelUtil.appendObjectSummary(named, summary);
        ParcelUtil.appendObjectSummary(anonymous, summary);
        // The summary is the simple class name, "{" and the identity hash in hex, with no closing
        // brace. For an anonymous class the name is its binary name less the package, such as
        // ParcelUtilTest$1.
        assertEquals("Object{" + Integer.toHexString(System.identityHashCode(named))
                + anonymous.getClass().getName().substring("app.effects.".length()) + "{" + Integer.toHexString(System.identityHashCode(anonymous)), summary.toString());
    }

    @Test
    public void preferencesAndBitmaps() {
        assertEquals(0, ParcelUtil.readIntPref("missing", context));
        // writePref stores the text and readIntPref parses it; a non-numeric value reads as 0,
        // like a missing key.
        ParcelUtil.writePref("count", "7");
        assertEquals(7, ParcelUtil.readIntPref("count", context));
        ParcelUtil.writePref("count", "seven");
        assertEquals(0, ParcelUtil.readIntPref("count", context));

        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.RGB_565);
        // The crop of a 200 by 100 bitmap comes back 50 wide and 100 high, so the first number
        // sets height and the second width.
        Bitmap cropped = ParcelUtil.centerCropBitmap(source, 100, 50);
        assertEquals(50, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertSame(Bitmap.Config.RGB_565, cropped.getConfig());
        // Covers the whole bitmap from 0, 0 to its width and height.
        assertEquals(new Rect(0, 0, 200, 100), ParcelUtil.bitmapBounds(source));
    }
}
