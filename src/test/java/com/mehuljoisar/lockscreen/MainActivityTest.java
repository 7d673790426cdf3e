/*
 * Drives MainActivity under Robolectric and checks what the user sees. The tests read scene state
 * through static fields of LockScreenScene, LockScreen, GameScene and MainActivity, which outlive
 * a single activity. A typical test builds the activity with open(), sends touches to the drawer
 * view and advances the scene with tick(). It then reads either the text drawn on a recording
 * canvas or the geometry of shapes. close() tears down whichever activity is in controller, first
 * pausing it and waiting for its loop threads when the start test resumed it.
 */
package com.mehuljoisar.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.awesomelockscreen.zipperrabbitlockscreen.bunnylockscreenzipper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import SolreZo.Drawer;
import SolreZo.LockScreenScene;
import app.config.AppConfig;
import app.device.GameScene;
import app.device.LockScreen;
import app.graphics.ImageSprite;
import app.graphics.Shape;

/**
 * The app's jobs, driven through MainActivity on a 320 x 470 display. Apart from the start test,
 * the activity is not resumed, so no loop runs and each test ticks the scene itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that close() tears down the activity that the latest open() or setup() built.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Set only by the start test, whose resumed activity runs loop threads that close() must stop
     * and wait for.
     */
    private boolean resumed;

    /**
     * Idling the main looper runs work posted during create and start before the test reads any
     * view.
     */
    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).create().start().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void close() throws InterruptedException {
        if (resumed) {
            controller.pause();
            // The next test ticks the scene itself, so the loops that pause() stopped must end.
            for (Thread thread : loops()) {
                // The wait is bounded, so a loop that never ends cannot hang the suite.
                thread.join(5000);
            }
        }
        // Runs in every case, for resumed and non-resumed activities alike.
        controller.stop().destroy();
    }

    private static List<Thread> loops() {
        List<Thread> loops = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Loop threads are recognised by having any stack frame in the SolreZo package,
            // whatever the thread is called. This is a snapshot, so a thread that has not yet
            // entered that code is missed.
            if (Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith("SolreZo."))) {
                loops.add(thread);
            }
        }
        return loops;
    }

    private View drawer() {
        // The first child of the main layout; the start test shows it is the Drawer.
        return ((RelativeLayout) controller.get().findViewById(R.id.mainlayout)).getChildAt(0);
    }

    private void touch(int action, float x, float y) {
        // The arguments are downTime, eventTime, action, x, y and metaState. Idling afterwards
        // lets handlers posted to the main looper run before the next assertion.
        drawer().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Each call advances the scene by one step. The counts the tests pass (205, 280, 560) are
     * enough for the animations they wait on to finish.
     */
    private static void tick(int passes) {
        for (int i = 0; i < passes; i++) {
            LockScreenScene.tick();
        }
    }

    // The texts that the drawer draws: time, seconds, date and percent.
    private List<String> texts() {
        // Robolectric's shadow canvas records each drawText call, so the draw can be read back as
        // strings.
        Canvas canvas = new Canvas();
        drawer().draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static Shape root() {
        // The background is the root of the scene, and the settings panel animation moves its top.
        return LockScreenScene.getBackground();
    }

    @Test
    public void startBuildsTheSceneAndRunsBothLoops() throws Exception {
        // setup() also resumes the activity, which starts the loop threads.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        resumed = true;
        assertTrue(drawer() instanceof Drawer);
        assertTrue(((Drawer) drawer()).running);
        assertTrue(root().getChildren().contains(LockScreen.slider));
        assertTrue(root().getChildren().contains(LockScreen.overlay));
        assertTrue(root().getChildren().containsAll(GameScene.leftBars));
        // The clock text is drawn by a loop on another thread, so this polls for up to 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!texts().get(0).matches("\\d\\d:\\d\\d") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(texts().get(0).matches("\\d\\d:\\d\\d"));

        // A second start adds no loop, and a second stop is harmless.
        LockScreenScene.startThreads();
        controller.pause();
        // Cleared so close() does not pause a second time. After reset and the joins, no thread
        // may remain in scene code.
        resumed = false;
        LockScreenScene.reset();
        for (Thread thread : loops()) {
            thread.join(5000);
        }
        assertEquals(List.of(), loops());
    }

    @Test
    public void clockShowsTheCurrentTime() {
        open();
        // The before and after times bracket the tick, so a rollover of the second or minute
        // during the tick still passes.
        Date before = new Date();
        tick(1);
        Date after = new Date();
        List<String> texts = texts();
        for (int i = 0; i < 3; i++) {
            String format = new String[] {"HH:mm", "ss", "d MMM yyyy"}[i];
            String text = texts.get(i);
            assertTrue(text, text.equals(new SimpleDateFormat(format).format(before))
                    || text.equals(new SimpleDateFormat(format).format(after)));
        }
    }

    @Test
    public void batteryBroadcastSetsTheGauge() {
        MainActivity activity = open();
        // With a level of 37 and no scale extra, the gauge shows 37%.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("37%", texts().get(3));
        // The gauge is the sibling just before the slider among the root's children, and its image
        // is that sibling's second child.
        ImageSprite gaugeImage = (ImageSprite) root().getChildren().get(root().getChildren().indexOf(LockScreen.slider) - 1)
                .getChildren().get(1);
        double gaugeWidth = 320 * 0.35;
        // The gauge is 320*0.35=112 wide, and the fill fraction is 0.97*0.37+0.03=0.3889, so the
        // image is about 43.56 wide. The mask scales the bottom image's width by the same
        // fraction.
        assertEquals(gaugeWidth * (0.97 * 0.37 + 0.03), gaugeImage.getWidth(), 1e-9);
        assertEquals(gaugeImage.getBottom().getWidth() * (0.97 * 0.37 + 0.03), gaugeImage.mask.getWidth(), 1e-9);

        // With no level extra, the gauge reads 0%.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0%", texts().get(3));
    }

    @Test
    public void slideFarEnoughUnlocksElseSlidesBack() {
        MainActivity activity = open();
        touch(MotionEvent.ACTION_DOWN, 160, 40);
        touch(MotionEvent.ACTION_MOVE, 160, 100);
        touch(MotionEvent.ACTION_UP, 160, 100);
        // A 60-pixel drag leaves the slider top at 60. After 280 ticks it has slid back to 0, and
        // the activity keeps running.
        assertEquals(60, LockScreen.slider.getTop(), 1e-9);
        tick(280);
        assertEquals(0, LockScreen.slider.getTop(), 1e-9);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        touch(MotionEvent.ACTION_DOWN, 160, 40);
        // A 160-pixel drag is far enough: after 560 ticks the slider top sits at twice the 470
        // height, and the posted finish runs on idle.
        touch(MotionEvent.ACTION_MOVE, 160, 200);
        touch(MotionEvent.ACTION_UP, 160, 200);
        tick(560);
        assertEquals(470 * 2, LockScreen.slider.getTop(), 1e-9);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsPanelTogglesAndSavesTheLock() {
        MainActivity activity = open();
        // A tap at the top right opens the panel. After the animation, the root top is 320/6,
        // about 53.3, and the overlay alpha is 170.
        tap(300, 20);
        tick(205);
        assertEquals(320 / 6.0, root().getTop(), 1e-9);
        assertEquals(170, LockScreen.overlay.getAlpha(), 1e-9);

        // The panel is the root's last child, the toggle bar is its first child and the knob is
        // the bar's first child. The knob's x is 320/6 when the lock is off and 0 when it is on.
        Shape toggleBar = root().getChildren().get(root().getChildren().size() - 1).getChildren().get(0);
        Shape knob = toggleBar.getChildren().get(0);
        assertFalse(MainActivity.enabled);
        assertEquals(320 / 6.0, knob.getX(), 1e-9);
        tap(160, 25);
        tick(205);
        assertTrue(MainActivity.enabled);
        // The lock state is saved as the string "1" or "0" under LSISactive.
        assertEquals("1", activity.getSharedPreferences(AppConfig.prefsName, 0).getString("LSISactive", null));
        assertEquals(0, knob.getX(), 1e-9);
        tap(160, 25);
        tick(205);
        assertFalse(MainActivity.enabled);
        assertEquals("0", activity.getSharedPreferences(AppConfig.prefsName, 0).getString("LSISactive", null));
        assertEquals(320 / 6.0, knob.getX(), 1e-9);

        // A tap at y 300 closes the panel, returning the root top and the overlay alpha to 0.
        tap(160, 300);
        tick(205);
        assertEquals(0, root().getTop(), 1e-9);
        assertEquals(0, LockScreen.overlay.getAlpha(), 1e-9);
    }

    @Test
    public void savedToggleIsRestoredOnTheNextStart() throws InterruptedException {
        open();
        tap(300, 20);
        tick(205);
        tap(160, 25);
        // No ticks follow this tap, so the flag flips on the tap itself, not at the end of the
        // animation.
        assertTrue(MainActivity.enabled);
        close();
        // Clearing the static flag leaves the saved preference as the only way open() can restore
        // it. open() then replaces controller, so the @After close() tears down the second
        // activity.
        MainActivity.enabled = false;
        open();
        assertTrue(MainActivity.enabled);
    }

    @Test
    public void moreAppsOpensThePublisherPageAndCloses() {
        MainActivity activity = open();
        tap(25, 25);
        // The store search URI is tried first, and the activity finishes after starting it.
        assertEquals(Uri.parse("market://search?q=pub:Sample+Developer"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsFallsBackToTheWebWithoutAStore() {
        MainActivity activity = open();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample+Developer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, Robolectric throws for an intent that no activity resolves. The
        // store intent therefore fails, and only the registered browser can take the web URL.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(25, 25);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sliderMovesResizesOrLaysOutTheBars() {
        open();
        touch(MotionEvent.ACTION_DOWN, 160, 40);
        touch(MotionEvent.ACTION_MOVE, 160, 240);
        // barSpacing is 320/30, about 10.67, and base is 470/30, about 15.67. The move above drags
        // the slider 200 pixels.
        double barSpacing = 320 / 30.0, base = 470 / 30.0;
        ImageSprite above = GameScene.leftBars.get(0), below = GameScene.leftBars.get(20);
        // The mode is static, so finally restores MODE_LAYOUT even if an assertion fails, keeping
        // it from leaking into later tests.
        try {
            LockScreen.mode = LockScreen.Mode.MODE_SLIDE;
            tick(1);
            // In slide mode, bar 0 is shifted left by the 200-pixel drag and bar 20 is not, which
            // is why one serves as above and the other as below.
            assertEquals(-200 - barSpacing, above.getX(), 1e-9);
            assertEquals(-barSpacing, below.getX(), 1e-9);

            LockScreen.mode = LockScreen.Mode.MODE_RESIZE;
            tick(1);
            // In resize mode, the height is 15.67 - 200/470*15.67, about 9.0, for the bar above.
            // The bar below keeps the full base height.
            assertEquals(base - 200 / 470.0 * base, above.getHeight(), 1e-9);
            assertEquals(base, below.getHeight(), 1e-9);
        } finally {
            LockScreen.mode = LockScreen.Mode.MODE_LAYOUT;
        }
        tick(1);
        // 200/235 of a quarter turn is about 1.337 rad, whose sine is about 0.973. The width is
        // therefore 160 - 149.33*0.973, about 14.8.
        double width = 160 + (barSpacing - 160) * Math.sin(200 / 235.0 * Math.PI / 2);
        assertEquals(width, above.getWidth(), 1e-9);
        // The mask is scaled by the same share of 320 as the bar, applied to the bottom image's
        // width.
        assertEquals(width / 320 * above.getBottom().getWidth(), above.mask.getWidth(), 1e-9);
        assertEquals(160, below.getWidth(), 1e-9);
    }
}
