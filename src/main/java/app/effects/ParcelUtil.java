/*
 * Collects static helpers alongside one instance role: an instance built with a Swing owner acts
 * as a Timeline finish callback that applies the owner and flags both owner and timeline as done.
 * The static side keeps one SharedPreferences handle in a shared field, crops and loads bitmaps,
 * and computes eased values, with easeValue picking a formula or helper by EaseType constant. Most
 * of the code reads and writes a length-prefixed Parcel field format. Each field header holds the
 * field id in its low 16 bits and the size in its upper 16 bits; when the upper bits are 0xffff,
 * the size follows in the next int. Variable-length writers reserve that size slot and patch it
 * after the content is written, while each reader jumps to the recorded end. The rest are
 * precondition checks that throw, and cached device and package queries.
 */
package app.effects;

import SolreZo.Drawer;
import SolreZo.Timeline;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.config.AppConfig;
import app.easing.EaseType;

import com.awesomelockscreen.zipperrabbitlockscreen.bunnylockscreenzipper.R;
import com.google.android.gms.internal.ax;
import com.google.android.gms.internal.az;
import com.google.android.gms.internal.bC;
import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.wrappers.Wrappers;
import com.mehuljoisar.lockscreen.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@bC
public class ParcelUtil implements Timeline.OnFinish {
    public static final int unsupportedTextRes = R.string.common_google_play_services_unsupported_text;
    public static final int updateButtonRes = R.string.common_google_play_services_update_button;
    public static final int updateTextRes = R.string.common_google_play_services_update_text;
    public static final int updateTitleRes = R.string.common_google_play_services_update_title;
    public static final int updatingTextRes = R.string.common_google_play_services_updating_text;
    public static final int wearUpdateTextRes = R.string.common_google_play_services_wear_update_text;
    public static final int openOnPhoneRes = R.string.common_open_on_phone;
    public static final int signInButtonRes = R.string.common_signin_button_text;
    public static final int signInButtonLongRes = R.string.common_signin_button_text_long;
    public static final int signInTextDarkRes = R.color.common_google_signin_btn_text_dark;
    public static final int signInTextLightRes = R.color.common_google_signin_btn_text_light;
    public static final int enableButtonRes = R.string.common_google_play_services_enable_button;
    public static final int enableTextRes = R.string.common_google_play_services_enable_text;
    public static final int enableTitleRes = R.string.common_google_play_services_enable_title;
    public static final int installButtonRes = R.string.common_google_play_services_install_button;
    public static final int installTextRes = R.string.common_google_play_services_install_text;
    public static final int installTitleRes = R.string.common_google_play_services_install_title;
    public static final int notificationTickerRes = R.string.common_google_play_services_notification_ticker;
    public static final int unknownIssueRes = R.string.common_google_play_services_unknown_issue;
    /**
     * Null until first queried; isWatch and isIot each fill theirs once and return the cached
     * answer on every later call, whatever context is passed then.
     */
    private static Boolean watchFeatureCache = null;
    private static Boolean iotFeatureCache = null;
    /**
     * Shared by readIntPref and writePref: readIntPref reassigns it on every call, while writePref
     * only fills it when it is still null.
     */
    public static SharedPreferences sharedPrefs;
    public static double screenHeight;
    public static double screenWidth;
    public static Bitmap batteryCoverBitmap;
    public static Bitmap batteryLevelBitmap;
    public static Bitmap chainLeftBitmap;
    public static Bitmap chainRightBitmap;
    public static Bitmap checkBoxBitmap;
    public static Bitmap checkSliderBitmap;
    public static Bitmap frontBitmap;
    public static Bitmap moreAppsBitmap;
    public static Bitmap settingBitmap;
    public static Bitmap backdropBitmap;
    public static Typeface fontTypeface;
    public static Bitmap zipperBitmap;
    /**
     * The Swing that onFinish applies and then marks dead.
     */
    final Swing owner;

    ParcelUtil(Swing owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(Timeline timeline) {
        // The owner's apply runs before the flags are set, so it still sees the owner as not dead.
        this.owner.apply();
        this.owner.dead = true;
        timeline.finished = true;
    }

    /**
     * Values are stored as strings (writePref only writes strings), so the stored text is parsed
     * here. A missing key reads as "0" and gives 0, and any parse failure is swallowed and also
     * gives 0; for example, "12" gives 12 and "abc" gives 0.
     */
    public static int readIntPref(String name, Context context) {
        int val = 0;
        // Rebinding the shared field on each call means a later writePref writes to the
        // preferences file this context opened.
        sharedPrefs = context.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
        try {
            val = Integer.parseInt(sharedPrefs.getString(name, "0"));
        } catch (Exception ignored) {
        }
        return val;
    }

    /**
     * If readIntPref has never run, this needs MainActivity.instance to be set, or the lookup
     * throws a NullPointerException.
     */
    public static void writePref(String name, String val) {
        if (sharedPrefs == null) {
            sharedPrefs = MainActivity.instance.getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(name, val);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }

    /**
     * Scales by the larger of the two ratios so the image covers the whole target, then centres it
     * and lets the overflow fall outside the canvas. For a 200x100 source into 100x100, scale is
     * max(0.5, 1.0) = 1.0, the drawn rect is 200x100 at x = -50, and the middle 100 columns
     * remain. Note that height comes before width in the parameters.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int desiredHeight, int desiredWidth) {
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        float scale = Math.max(((float) desiredWidth) / ((float) sourceWidth), ((float) desiredHeight) / ((float) sourceHeight));
        float targetWidth = ((float) sourceWidth) * scale;
        float targetHeight = ((float) sourceHeight) * scale;
        float x = (((float) desiredWidth) - targetWidth) / 2.0F;
        float y = (((float) desiredHeight) - targetHeight) / 2.0F;
        RectF targetRect = new RectF(x, y, x + targetWidth, y + targetHeight);
        // The output keeps the source bitmap's pixel config.
        Bitmap output = Bitmap.createBitmap(desiredWidth, desiredHeight, bitmap.getConfig());
        new Canvas(output).drawBitmap(bitmap, null, targetRect, null);
        return output;
    }

    /**
     * Gives null if decoding throws, and BitmapFactory itself also returns null for a resource it
     * cannot decode, so callers must handle null. MainActivity.instance must be set.
     */
    public static Bitmap loadResourceBitmap(int resId) {
        try {
            return BitmapFactory.decodeResource(MainActivity.instance.getResources(), resId);
        } catch (Exception e) {
            return null;
        }
    }

    public static Rect bitmapBounds(Bitmap bitmap) {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    // Interpolates between start and end at currentTime of duration using the given easing type.
    public static double easeValue(int type, double currentTime, double start, double end, double duration) {
        double value;
        // Most branches turn currentTime into a fraction t of duration, so currentTime 0 gives
        // start and currentTime equal to duration gives end; a zero duration divides by zero and
        // yields NaN or infinity. For CUBIC_IN with start 0, end 100, duration 1000 and
        // currentTime 500, t = 0.5 and the value is 12.5.
        if (type == EaseType.CIRC_IN) {
            double t = currentTime / duration;
            value = -(end - start) * (Math.sqrt(1.0d - t * t) - 1.0d) + start;
        } else if (type == EaseType.CUBIC_IN) {
            double t = currentTime / duration;
            value = (end - start) * t * t * t + start;
        } else if (type == EaseType.EXPO_IN) {
            // This does not land exactly on start at time 0: 2 to the power -10 leaves start +
            // change/1024. At currentTime equal to duration it gives end.
            value = (end - start) * Math.pow(2.0d, 10.0d * (currentTime / duration - 1.0d)) + start;
        } else if (type == EaseType.CIRC_IN_OUT) {
            // In the in-out branches t spans 0 to 2. The first half runs the in curve over half
            // the change; the second half shifts t by -2 so it spans -1 to 0 and adds the other
            // half. For CUBIC_IN_OUT at the midpoint, t = 1 takes the else branch, t becomes -1,
            // and the value is change/2 * (-1 + 2) + start = start + change/2.
            double change = end - start;
            double t = currentTime / (duration / 2.0d);
            if (t < 1.0d) {
                value = -change / 2.0d * (Math.sqrt(1.0d - t * t) - 1.0d) + start;
            } else {
                t -= 2.0d;
                value = change / 2.0d * (Math.sqrt(1.0d - t * t) + 1.0d) + start;
            }
        } else if (type == EaseType.CUBIC_IN_OUT) {
            double change = end - start;
            double t = currentTime / (duration / 2.0d);
            if (t < 1.0d) {
                value = change / 2.0d * t * t * t + start;
            } else {
                t -= 2.0d;
                value = change / 2.0d * (t * (t * t) + 2.0d) + start;
            }
        } else if (type == EaseType.EXPO_IN_OUT) {
            double change = end - start;
            double t = currentTime / (duration / 2.0d);
            value = t < 1.0d ? change / 2.0d * Math.pow(2.0d, (t - 1.0d) * 10.0d) + start
                    : change / 2.0d * (-Math.pow(2.0d, (t - 1.0d) * -10.0d) + 2.0d) + start;
        } else if (type == EaseType.QUAD_IN_OUT) {
            // QUAD_IN_OUT and QUART_IN_OUT hand off to easeInQuad and easeInCubic; their curves
            // are described at those helpers.
            value = easeInQuad(currentTime, start, end - start, duration);
        } else if (type == EaseType.QUART_IN_OUT) {
            value = easeInCubic(currentTime, start, end - start, duration);
        } else if (type == EaseType.QUINT_IN_OUT) {
            double change = end - start;
            double t = currentTime / (duration / 2.0d);
            if (t < 1.0d) {
                value = change / 2.0d * t * t * t * t * t + start;
            } else {
                t -= 2.0d;
                value = change / 2.0d * (t * (t * t * t * t) + 2.0d) + start;
            }
        } else if (type == EaseType.SINE_IN_OUT) {
            value = easeInOutSine(currentTime, start, end - start, duration);
        } else if (type == EaseType.QUAD_IN) {
            double t = currentTime / duration;
            value = (end - start) * t * t + start;
        } else if (type == EaseType.QUART_IN) {
            double t = currentTime / duration;
            value = (end - start) * t * t * t * t + start;
        } else if (type == EaseType.QUINT_IN) {
            double t = currentTime / duration;
            value = (end - start) * t * t * t * t * t + start;
        } else if (type == EaseType.SINE_IN) {
            double change = end - start;
            // This follows a quarter cosine from start up to start + change.
            value = change + -change * Math.cos(currentTime / duration * (Math.PI / 2)) + start;
        } else if (type == EaseType.CIRC_OUT) {
            // Shifting t to run from -1 to 0 makes the value start at start (square root of 0) and
            // end at end (square root of 1).
            double t = currentTime / duration - 1.0d;
            value = (end - start) * Math.sqrt(1.0d - t * t) + start;
        } else if (type == EaseType.CUBIC_OUT) {
            value = easeOutCubic(currentTime, start, end - start, duration);
        } else if (type == EaseType.EXPO_OUT) {
            // At currentTime equal to duration this leaves end - change/1024, not exactly end.
            value = (end - start) * (-Math.pow(2.0d, -10.0d * currentTime / duration) + 1.0d) + start;
        } else if (type == EaseType.QUAD_OUT) {
            double t = currentTime / duration;
            value = -(end - start) * t * (t - 2.0d) + start;
        } else if (type == EaseType.QUART_OUT) {
            double t = currentTime / duration - 1.0d;
            value = -(end - start) * (t * (t * t * t) - 1.0d) + start;
        } else if (type == EaseType.QUINT_OUT) {
            double t = currentTime / duration - 1.0d;
            value = (end - start) * (t * (t * t * t * t) + 1.0d) + start;
        } else if (type == EaseType.SINE_OUT) {
            value = easeInSine(currentTime, start, end - start, duration);
        } else if (type == EaseType.LINEAR) {
            value = (end - start) * currentTime / duration + start;
        } else if (type == EaseType.EASE_IN_OUT) {
            // EASE_IN_OUT, STRONG_IN_OUT, EASE_OUT and SOFT_OUT call the same helpers as
            // QUAD_IN_OUT, QUART_IN_OUT, CUBIC_OUT and SINE_OUT, so each pair gives identical
            // values.
            value = easeInQuad(currentTime, start, end - start, duration);
        } else if (type == EaseType.STRONG_IN_OUT) {
            value = easeInCubic(currentTime, start, end - start, duration);
        } else if (type == EaseType.EASE_OUT) {
            value = easeOutCubic(currentTime, start, end - start, duration);
        } else if (type == EaseType.SOFT_OUT) {
            value = easeInSine(currentTime, start, end - start, duration);
        } else if (type == EaseType.BOUNCE_IN) {
            value = easeInBounce(currentTime, start, end - start, duration);
        } else if (type == EaseType.BOUNCE_OUT) {
            value = easeOutBounce(currentTime, start, end - start, duration);
        } else if (type == EaseType.BOUNCE_IN_OUT) {
            double change = end - start;
            // The first half runs easeInBounce at double speed over half the change. The second
            // half runs easeOutBounce from 0 and adds half the change on top. At currentTime =
            // duration/2 the second branch gives easeOutBounce(0) = 0, so the value is start +
            // change/2.
            value = currentTime < duration / 2.0d
                    ? easeInBounce(2.0d * currentTime, 0.0d, change, duration) * 0.5d + start
                    : easeOutBounce(2.0d * currentTime - duration, 0.0d, change, duration) * 0.5d + 0.5d * change + start;
        } else {
            // Any type not matched above, including an unknown value, falls back to the
            // half-cosine curve.
            value = easeInOutSine(currentTime, start, end - start, duration);
        }
        return value;
    }

    public static double easeInBounce(double currentTime, double start, double change, double duration) {
        // Runs easeOutBounce backwards in time and subtracts it from change. At currentTime 0,
        // easeOutBounce of the full duration reaches change, so the result is start; at
        // currentTime equal to duration it gives start + change.
        return (change - easeOutBounce(duration - currentTime, 0.0d, change, duration)) + start;
    }

    public static double easeOutBounce(double currentTime, double start, double change, double duration) {
        // Built from four parabola arcs, all with coefficient 7.5625. The first rises from 0 and
        // reaches the full change at its boundary. Each later arc subtracts its midpoint from t,
        // so it dips to 0.75, then 0.9375, then 0.984375 of change before climbing back, which
        // makes each bounce smaller. For example, t = 0.2 gives 7.5625 * 0.04 = 0.3025 of change,
        // and t = 1 gives exactly change.
        double t = currentTime / duration;
        if (t < 0.36363636363636365d) {
            return t * (7.5625d * t) * change + start;
        } else if (t < 0.7272727272727273d) {
            t -= 0.5454545454545454d;
            return (t * (7.5625d * t) + 0.75d) * change + start;
        } else if (t < 0.9090909090909091d) {
            t -= 0.8181818181818182d;
            return (t * (7.5625d * t) + 0.9375d) * change + start;
        } else {
            t -= 0.9545454545454546d;
            return (t * (7.5625d * t) + 0.984375d) * change + start;
        }
    }

    public static double easeInQuad(double currentTime, double start, double change, double duration) {
        // t spans 0 to 2. The first half is a quadratic up to start + change/2; the second half
        // subtracts 1 and mirrors the parabola. At the midpoint, t = 1 gives start + change/2, and
        // at t = 2 the value is start + change.
        double t = currentTime / (duration / 2.0d);
        if (t < 1.0d) {
            return t * (change / 2.0d * t) + start;
        }
        t -= 1.0d;
        return (t * (t - 2.0d) - 1.0d) * (-change / 2.0d) + start;
    }

    public static double easeInCubic(double currentTime, double start, double change, double duration) {
        // Same two-half layout, but the first half multiplies t four times, giving a quartic, and
        // the second half subtracts 2 from t. At t = 2, the shifted t is 0 and (0 - 2) *
        // (-change/2) gives exactly change.
        double t = currentTime / (duration / 2.0d);
        if (t < 1.0d) {
            return t * (change / 2.0d * t * t * t) + start;
        }
        t -= 2.0d;
        return (t * (t * t * t) - 2.0d) * (-change / 2.0d) + start;
    }

    public static double easeInOutSine(double currentTime, double start, double change, double duration) {
        // A half cosine: cos 0 - 1 = 0 gives start, cos π - 1 = -2 gives start + change, and the
        // midpoint gives start + change/2.
        return (((-change) / 2.0d) * (Math.cos((Math.PI * currentTime) / duration) - 1.0d)) + start;
    }

    public static double easeOutCubic(double currentTime, double start, double change, double duration) {
        // t runs from -1 to 0, so t cubed plus 1 goes from 0 to 1. The value starts fast and
        // flattens towards end.
        double t = (currentTime / duration) - 1.0d;
        return (change * ((t * (t * t)) + 1.0d)) + start;
    }

    public static double easeInSine(double currentTime, double start, double change, double duration) {
        // A quarter sine that rises fast and flattens out; halfway through it is already at about
        // 0.707 of the change.
        return (change * Math.sin((currentTime / duration) * (Math.PI / 2))) + start;
    }

    /**
     * Compares only the two paging extras, reading a missing key as -1. Two null bundles, or the
     * same instance, are equal. A null bundle equals one that has neither key, so null against a
     * bundle with PAGE 2 is false. Two bundles that differ only in other extras still compare
     * equal.
     */
    public static boolean bundlesPageEqual(Bundle a, Bundle b) {
        if (a == b) {
            return true;
        }
        if (a == null) {
            return b.getInt("android.media.browse.extra.PAGE", -1) == -1 && b.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1;
        } else if (b == null) {
            return a.getInt("android.media.browse.extra.PAGE", -1) == -1 && a.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1;
        } else {
            if (a.getInt("android.media.browse.extra.PAGE", -1) == b.getInt("android.media.browse.extra.PAGE", -1) && a.getInt("android.media.browse.extra.PAGE_SIZE", -1) == b.getInt("android.media.browse.extra.PAGE_SIZE", -1)) {
                return true;
            }
            return false;
        }
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Appends the short class name, an opening brace and the identity hash in hex. The brace is
     * left open for the caller to finish. For a null object only "null" is appended.
     */
    public static void appendObjectSummary(Object obj, StringBuilder builder) {
        if (obj == null) {
            builder.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name. The fallback takes the part of the full
        // name after the last '.', and keeps the whole name when there is no dot.
        if (simpleName == null || simpleName.length() <= 0) {
            String canonicalName = obj.getClass().getName();
            int finalDot = canonicalName.lastIndexOf('.');
            if (finalDot > 0) {
                canonicalName = canonicalName.substring(finalDot + 1);
            }
            simpleName = canonicalName;
        }
        // identityHashCode ignores any overridden hashCode, so two equal but distinct objects
        // still print differently.
        builder.append(simpleName).append('{').append(Integer.toHexString(System.identityHashCode(obj)));
    }

    /**
     * Returns true when an app handles the market scheme. Otherwise it retries with the web store
     * page and returns false. The second startActivity is not caught, so if nothing handles the
     * web address either, the ActivityNotFoundException reaches the caller.
     */
    public static boolean openPlayStoreListing(Context context, String packageName) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
            return false;
        }
    }

    public static String decodeHexChars(String[] sArr) {
        StringBuilder s = new StringBuilder();
        for (String sx : sArr) {
            // Each element's character at index 0 is skipped. Characters 1 to 6 are read as three
            // two-digit hex numbers, and each becomes one char; for example, "x414243" adds "ABC".
            // An element shorter than 7 characters throws StringIndexOutOfBoundsException, and a
            // non-hex digit throws NumberFormatException.
            s.append((char) Integer.parseInt(sx.substring(1, 3), 16));
            s.append((char) Integer.parseInt(sx.substring(3, 5), 16));
            s.append((char) Integer.parseInt(sx.substring(5, 7), 16));
        }
        // trim drops leading and trailing characters at or below a space from the joined result.
        return s.toString().trim();
    }

    public static String getAndroidId(Context context) {
        // Settings.Secure.getString returns null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    public static String[] jsonToStringArray(JSONArray arr) throws JSONException {
        String[] out = new String[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            // Throws JSONException if the array has no value at index i.
            out[i] = arr.getString(i);
        }
        return out;
    }

    public static ArrayList<String> readStringArrayList(Parcel parcel, int header) {
        // The reading pattern shared by every variable-length reader: take the size from the
        // header, note where the content starts, read, then jump to start + size. This leaves the
        // parcel at the next field even if the parse consumed a different amount. A size of 0
        // returns null without reading.
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> arrayList = parcel.createStringArrayList();
        parcel.setDataPosition(size + position);
        return arrayList;
    }

    // The size sits in the upper 16 bits of the header, or in the next int when those bits are all set.
    public static int readSize(Parcel parcel, int header) {
        // For example, header 0x00040003 gives size 4 (field id 3), while header 0xffff0005 takes
        // the size from the following int, which this call consumes.
        return (header & 0xffff0000) != 0xffff0000 ? (header >> 16) & 0xffff : parcel.readInt();
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator parses from the current position; whatever it consumes, the jump below still
        // lands on the recorded end.
        T parcelable = creator.createFromParcel(parcel);
        parcel.setDataPosition(size + position);
        return parcelable;
    }

    /**
     * This covers fixed-width fields. A header whose size differs from expected throws a ParseException with
     * the parcel, before any value is read.
     */
    private static void enforceSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            String hex = String.valueOf(Integer.toHexString(size));
            throw new SafeParcelReader.ParseException(new StringBuilder(String.valueOf(hex).length() + 46).append("Expected size ").append(expected)
                    .append(" got ").append(size).append(" (0x").append(hex).append(")").toString(), parcel);
        }
    }

    /**
     * Reads an object header whose low 16 bits must be 20293, the id writeObjectHeader writes. It
     * returns the absolute position where the object's content ends. With content starting at 8, a
     * size of 40 and dataSize 100, it returns 48.
     */
    public static int beginObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        // The size is read before the id is checked, so an escape-form header consumes its size
        // int even when the id turns out wrong.
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if ((65535 & header) != 20293) {
            String hex = String.valueOf(Integer.toHexString(header));
            throw new SafeParcelReader.ParseException(hex.length() != 0 ? "Expected object header. Got 0x".concat(hex) : new String("Expected object header. Got 0x"), parcel);
        }
        int end = position + size;
        // end < position catches a negative size read from the escape int, and end > dataSize
        // rejects a size that runs past the parcel's data.
        if (end >= position && end <= parcel.dataSize()) {
            return end;
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(54).append("Size read is invalid start=").append(position).append(" end=").append(end).toString(), parcel);
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Works for both fixed and variable fields, since every header records its content size,
        // so an unknown field id can be stepped over without parsing.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The array elements are built by the creator; a zero size returns null as with the other
        // readers.
        T[] array = parcel.createTypedArray(creator);
        parcel.setDataPosition(size + position);
        return array;
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> list = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(size + position);
        return list;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // Any nonzero int reads as true, but the header must state exactly 4 bytes.
        enforceSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static Integer readIntegerObject(Parcel parcel, int header) {
        // Size 0 means null and size 4 means a value; any other size throws before anything is
        // read.
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        if (size != 4) {
            String hex = String.valueOf(Integer.toHexString(size));
            throw new SafeParcelReader.ParseException(new StringBuilder(String.valueOf(hex).length() + 46).append("Expected size 4")
                    .append(" got ").append(size).append(" (0x").append(hex).append(")").toString(), parcel);
        }
        return Integer.valueOf(parcel.readInt());
    }

    public static long readLong(Parcel parcel, int header) {
        // The header must state exactly 8 bytes.
        enforceSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String string = parcel.readString();
        parcel.setDataPosition(size + position);
        return string;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(size + position);
        return binder;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(size + position);
        return bundle;
    }

    private static int writeHeaderPlaceholder(Parcel parcel, int id) {
        // Always uses the escape form, so the next int is the size slot, written as 0 for now. The
        // returned position is where content begins, and finishVarHeader needs it later.
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Example: content started at 16 and the parcel is now at 56, so 40 is written into the slot
     * at 12 and the position goes back to 56 for the next field.
     */
    private static void finishVarHeader(Parcel parcel, int start) {
        int position = parcel.dataPosition();
        // start - 4 is the zero slot from writeHeaderPlaceholder, so this must be called with that
        // method's return value, after the content is written.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(position - start);
        parcel.setDataPosition(position);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        // Patches the size slot of the header that writeObjectHeader reserved, so the start it
        // returned must be passed here.
        finishVarHeader(parcel, start);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        // A fixed-size field gets a single header int with 8 in the upper bits; no size slot is
        // patched.
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean unusedFlag) {
        // A null bundle writes nothing, not even a header, so a reader never meets this field id.
        // The same holds for the other nullable writers below.
        if (bundle != null) {
            int start = writeHeaderPlaceholder(parcel, id);
            parcel.writeBundle(bundle);
            finishVarHeader(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder iBinder, boolean unusedFlag) {
        if (iBinder != null) {
            int start = writeHeaderPlaceholder(parcel, id);
            parcel.writeStrongBinder(iBinder);
            finishVarHeader(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags, boolean unusedFlag) {
        if (parcelable != null) {
            int start = writeHeaderPlaceholder(parcel, id);
            parcelable.writeToParcel(parcel, flags);
            finishVarHeader(parcel, start);
        }
    }

    public static void writeIntegerObject(Parcel parcel, int id, Integer num, boolean unusedFlag) {
        if (num != null) {
            writeHeader(parcel, id, 4);
            // Matches readIntegerObject's size-4 case; a null value is skipped entirely rather
            // than written as size 0.
            parcel.writeInt(num.intValue());
        }
    }

    public static void writeString(Parcel parcel, int id, String str, boolean unusedFlag) {
        if (str != null) {
            int start = writeHeaderPlaceholder(parcel, id);
            parcel.writeString(str);
            finishVarHeader(parcel, start);
        }
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        // Stored as a 4-byte int, 1 or 0, matching readBoolean's size check.
        int intValue = 0;
        writeHeader(parcel, id, 4);
        if (value) {
            intValue = 1;
        }
        parcel.writeInt(intValue);
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int id, T[] parcelables, int flags, boolean unusedFlag) {
        if (parcelables != null) {
            int start = writeHeaderPlaceholder(parcel, id);
            int length = parcelables.length;
            // Layout inside the field: the element count, then for each element either a 0 slot
            // for null or the nested form from writeNestedParcelable.
            parcel.writeInt(length);
            for (int index = 0; index < length; index++) {
                Parcelable parcelable = parcelables[index];
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    writeNestedParcelable(parcel, parcelable, flags);
                }
            }
            finishVarHeader(parcel, start);
        }
    }

    // Writes a non-null marker followed by the parcelable, then patches the marker with the content length.
    private static <T extends Parcelable> void writeNestedParcelable(Parcel parcel, T parcelable, int flags) {
        int start = parcel.dataPosition();
        parcel.writeInt(1);
        int contentStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        // Jumps back to the marker written above and overwrites it with the content length, then
        // moves to end so later writes append. With the marker at 20 and content from 24 to 60,
        // the slot ends up holding 36.
        parcel.setDataPosition(start);
        parcel.writeInt(end - contentStart);
        parcel.setDataPosition(end);
    }

    public static int writeObjectHeader(Parcel parcel) {
        // Returns the content start, which must later be passed to finishObjectHeader; 20293 is
        // the id beginObjectHeader checks for.
        return writeHeaderPlaceholder(parcel, 20293);
    }

    private static void writeHeader(Parcel parcel, int id, int size) {
        // An upper half of 0xffff is reserved to mean that the size follows, so 65535 and above
        // must use the escape form. Smaller sizes are packed inline: size 4 with id 3 gives
        // 0x00040003.
        if (size >= 65535) {
            parcel.writeInt(0xffff0000 | id);
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt((size << 16) | id);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> list, boolean unusedFlag) {
        if (list != null) {
            int start = writeHeaderPlaceholder(parcel, id);
            parcel.writeStringList(list);
            finishVarHeader(parcel, start);
        }
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int id, List<T> list, boolean unusedFlag) {
        if (list != null) {
            int start = writeHeaderPlaceholder(parcel, id);
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                Parcelable parcelable = list.get(index);
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    // Elements in a list are always written with flags 0, unlike
                    // writeParcelableArray, which passes its flags on.
                    writeNestedParcelable(parcel, parcelable, 0);
                }
            }
            finishVarHeader(parcel, start);
        }
    }

    public static void assertHandlerThread(Handler handler) {
        // Compares loopers, so this passes on any thread running the handler's looper and throws
        // anywhere else.
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" instead of failing. The
            // same applies to the two checks below.
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(errorMessage));
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void assertMainThread(String errorMessage) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        throw new IllegalArgumentException("Given String is empty or null");
    }

    public static <T> T checkNotNull(T obj) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException("null reference");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static boolean isPackageStopped(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            "com.google.android.gms".equals(packageName);
            try {
                // FLAG_STOPPED marks a package in the stopped state. An unknown package name reads
                // as false, as does any device below API 12.
                return (Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static boolean isWatch(Context context) {
        // The feature is only queried below Android N; on N and later this always returns false.
        // Both the compat check and the system feature must be true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (watchFeatureCache == null) {
                watchFeatureCache = Boolean.valueOf(Drawer.Compat.hasWatchSupport() && context.getPackageManager().hasSystemFeature("android.hardware.type.watch"));
            }
            if (watchFeatureCache.booleanValue()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIot(Context context) {
        if (iotFeatureCache == null) {
            // Only the first call's context is used; later calls return the cached answer.
            iotFeatureCache = Boolean.valueOf(context.getPackageManager().hasSystemFeature("android.hardware.type.iot"));
        }
        return iotFeatureCache.booleanValue();
    }

    public static boolean isUidGoogleSigned(Context context, int uid) {
        // The uid must own the Play services package name before any signature check is made;
        // otherwise the result is false.
        if (Wrappers.packageManager(context).uidHasPackageName(uid, "com.google.android.gms")) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                // GET_SIGNATURES makes the returned info carry the signatures the verifier needs.
                packageInfo = packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing Play services package reads as not signed.
                if (Log.isLoggable("UidVerifier", Log.DEBUG)) {
                    Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
                }
                return false;
            }
            GoogleSignatureVerifier verifier = GoogleSignatureVerifier.getInstance(context);
            context.getPackageManager();
            return verifier.isGooglePublicSignedPackage(packageInfo);
        }
        return false;
    }

    public static boolean checkCertificate(ax certificate, az certificateType, String... packageNames) {
        // False when either argument is null; otherwise the result is whatever a on the first
        // argument returns for the type and package names.
        return certificate != null && certificateType != null ? certificate.a(certificateType, packageNames) : false;
    }
}
