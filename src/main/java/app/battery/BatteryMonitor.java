/*
 * Tracks the battery charge from broadcast intents and shows it as GameScene progress; the
 * receiver stores the level in the shared static field, then refreshDisplay forwards it.
 */
package app.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.device.GameScene;

public final class BatteryMonitor {

    public static int batteryLevel;

    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // An intent without the level extra yields 0.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            refreshDisplay();
        }
    };

    public static void refreshDisplay() {
        GameScene.setProgress(batteryLevel);
    }
}
