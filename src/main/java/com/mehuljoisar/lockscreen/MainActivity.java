/*
 * Hosts the lock screen. onCreate builds the scene, listens for battery broadcasts and applies the
 * saved LSISactive flag through LockScreen. onResume calls LockScreenScene.startThreads, onPause
 * calls reset, and onDestroy unregisters the receiver and calls release. The static instance lets
 * other classes reach the activity, for example to call closeActivity.
 */
package com.mehuljoisar.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.awesomelockscreen.zipperrabbitlockscreen.bunnylockscreenzipper.R;

import SolreZo.LockScreenScene;
import app.battery.BatteryMonitor;
import app.device.LockScreen;
import app.effects.ParcelUtil;

/**
 * Starts the lock screen: builds the scene, feeds it the battery level and restores the saved
 * toggle.
 */
public class MainActivity extends Activity {
    public static MainActivity instance;
    // The lock screen's on/off state, which LockScreen.lock() and unlock() set.
    public static boolean enabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        LockScreenScene.setupScene();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // soon after registering rather than at the next change.
        registerReceiver(BatteryMonitor.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The knob starts at the unlocked end, so a saved "1" only restores the state.
        if (ParcelUtil.readIntPref("LSISactive", this) == 1) {
            LockScreen.unlock(false);
        } else {
            LockScreen.lock();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LockScreenScene.startThreads();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LockScreenScene.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(BatteryMonitor.receiver);
        LockScreenScene.release();
    }

    public void closeActivity() {
        finish();
    }
}
