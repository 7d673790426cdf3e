/*
 * Builds and runs one static lock-screen scene on top of MainActivity.instance. setupScene()
 * measures the display, loads shared bitmaps and the font into ParcelUtil, builds a black
 * background shape as the child of a white overlay, adds a Drawer view to the activity's
 * mainlayout and routes its touches to Shape hit testing, dragging and release. startThreads()
 * runs the Drawer loop and a TickLoop thread, while tick() steps each effect list and the Timeline
 * registry and asks the activity to close once LockScreen.slider's top passes a threshold. reset()
 * stops both loops; release() stops drawing and lets the next setupScene() build again.
 */
package SolreZo;

import android.app.WallpaperManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.awesomelockscreen.zipperrabbitlockscreen.bunnylockscreenzipper.R;
import com.mehuljoisar.lockscreen.MainActivity;

import app.effects.Fader;
import app.effects.Ping;
import app.effects.Pool;
import app.effects.Ripple;
import app.effects.ParcelUtil;
import app.effects.Swing;
import app.graphics.TextLayer;
import app.graphics.Shape;
import app.device.ClockTicker;
import app.device.GameScene;
import app.device.LockScreen;


public final class LockScreenScene {
    /**
     * Set by the first setupScene() call and cleared only by release(), so setupScene() builds at
     * most once between releases.
     */
    private static boolean initialized = false;

    /**
     * Full-screen black shape; touch-down hit tests start from it and tick() ticks it each pass.
     */
    private static Shape background;
    /**
     * Root of drawing: draw() renders only this shape, and background is added as its child.
     */
    private static Shape overlay;
    private static TextLayer label;
    private static Drawer drawer;
    private static TickLoop updater;

    /**
     * Stops both loops by clearing their running flags but keeps drawer, so startThreads() can
     * restart its loop; updater is dropped so startThreads() builds a fresh TickLoop. Always
     * returns false.
     */
    public static boolean reset(){
        if(drawer != null){
            drawer.running = false;
            if (updater != null) { updater.running = false; }
            updater = null;

        }
        return false;
    }

    /**
     * Returns true only when setupScene() has built drawer. Each thread starts only if it is not
     * already running, so reset() stops the only TickLoop there is.
     */
    public static boolean startThreads(){
        boolean started = false;
        if (drawer != null) {
            started = true;

            // drawer.running doubles as the started marker; a new Thread is made on each start
            // because a Java Thread cannot be started twice.
            if (!drawer.running) {
                drawer.running = true; //set drawer to true so it loops
                drawer.thread = new Thread(drawer); //make a new drawing thread
                drawer.thread.start(); //start the thread
            }

            if (updater == null || updater.thread == null) {
                updater = new TickLoop();
                updater.running = true;
                updater.thread = new Thread(updater);
                updater.thread.start();
            }
        }
        return started;
    }

    public static boolean setupScene() {
        boolean built = false;

        if(!initialized) {
            initialized = true;
            built = true;
            // Requires MainActivity.instance to be set and its layout to contain mainlayout, which
            // is looked up below.
            Display display = MainActivity.instance.getWindowManager().getDefaultDisplay();
            ParcelUtil.screenHeight = display.getHeight();
            ParcelUtil.screenWidth = display.getWidth();

            // fontTypeface is static and release() does not clear it, so the font and bitmaps load
            // once and later rebuilds reuse them.
            if (ParcelUtil.fontTypeface == null) {
                ParcelUtil.fontTypeface = Typeface.createFromAsset(MainActivity.instance.getAssets(), "fonts/metrophobic.ttf");
                //load in bitmaps
                ParcelUtil.batteryLevelBitmap = ParcelUtil.loadResourceBitmap(R.drawable.batterylovel);
                ParcelUtil.batteryCoverBitmap = ParcelUtil.loadResourceBitmap(R.drawable.batterycover);
                ParcelUtil.checkBoxBitmap = ParcelUtil.loadResourceBitmap(R.drawable.check_box_bg);
                ParcelUtil.checkSliderBitmap = ParcelUtil.loadResourceBitmap(R.drawable.check_slider);
                ParcelUtil.settingBitmap = ParcelUtil.loadResourceBitmap(R.drawable.setting);
                ParcelUtil.moreAppsBitmap = ParcelUtil.loadResourceBitmap(R.drawable.moreApps);
                ParcelUtil.chainLeftBitmap = ParcelUtil.loadResourceBitmap(R.drawable.chainleft);

                ParcelUtil.chainRightBitmap = ParcelUtil.loadResourceBitmap(R.drawable.chainright);

                ParcelUtil.frontBitmap = ParcelUtil.loadResourceBitmap(R.drawable.front);
                ParcelUtil.zipperBitmap = ParcelUtil.loadResourceBitmap(R.drawable.zipper);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(MainActivity.instance);
                wallpaperManager.getDrawable();
                ParcelUtil.backdropBitmap = ParcelUtil.loadResourceBitmap(R.drawable.front);
                ParcelUtil.backdropBitmap = ParcelUtil.centerCropBitmap(ParcelUtil.backdropBitmap, (int)ParcelUtil.screenHeight, (int)ParcelUtil.screenWidth);


                ParcelUtil.frontBitmap = ParcelUtil.centerCropBitmap(ParcelUtil.frontBitmap, (int)ParcelUtil.screenHeight, (int)ParcelUtil.screenWidth);

            }

            double devicewidth = ParcelUtil.screenWidth;
            double deviceheight = ParcelUtil.screenHeight;

            background = new Shape(0, 0, devicewidth, deviceheight, Color.BLACK);
            overlay = new Shape(0, 0, devicewidth, deviceheight, Color.WHITE);
            overlay.addChild(background);
            overlay.setColor(Color.WHITE);
            overlay.setAlpha(255);

            label = new TextLayer(0,0,devicewidth, deviceheight, "0" );
            // Text size scales with width, e.g. a 1080-pixel-wide display gives 108.
            label.setTextSize(devicewidth / 10);
            label.setColor(Color.RED);


            label.addTickListener(new Shape.TickListener() {
                @Override
                public final void onTick(Shape sprite) {
                }
            });

            // The Drawer is a view created with the activity as context and placed in mainlayout;
            // touches on it drive the scene.
            drawer = new Drawer(MainActivity.instance);
            drawer.setSoundEffectsEnabled(false);
            updater = new TickLoop();

            RelativeLayout layout = MainActivity.instance.findViewById(R.id.mainlayout);
            layout.addView(drawer);

            ClockTicker.init();
            GameScene.buildLayout();
            LockScreen.setup();

            Drawer.Handler handler = new Drawer.Handler();
            drawer.handlers.add(handler);
            background.addDragListener(new Shape.DragListener() {
                @Override
                public final void onDrag(Shape sprite, double y) {
                }
            });

            drawer.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick (View v) {
                    Shape.handleRelease();
                }
            });

            // Down events hit-test from background, move events go to Shape.handleDrag(), and
            // other actions are ignored here. Returning false leaves the view's own touch handling
            // running, which is what delivers the click that calls Shape.handleRelease();
            // consuming the event would suppress that click.
            drawer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        background.hitTest(event.getX(), event.getY());
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        Shape.handleDrag(event.getX(), event.getY());
                    }

                    return false; //don't consume the event
                }
            });


            //tap background
            background.addClickListener(new Shape.ClickListener() {
                @Override
                public final void onClick() {
                }
            });

        }

        return built;
    }

    /**
     * Runs on the TickLoop thread, not the UI thread. An exception in any step skips the
     * remaining steps for that pass without notice.
     */
    public static void tick() {
        // Swing.updateAll() and Fader.updateAll() only prune finished entries and run before
        // Timeline.updateAll() advances them, so an effect that ends in this pass is dropped on
        // the next one.
        try {
            Swing.updateAll();
            Fader.updateAll();
            Ripple.updateAll();
            Ping.updateAll();
            Pool.drain();
            Timeline.updateAll();
            background.tick();
        } catch (Exception e){

        }

        // The threshold is 1.7 times the display height, e.g. 1920 * 1.7 = 3264. A close is posted
        // to the main looper, because activity calls belong on the UI thread, and no more are
        // posted once the activity is finishing.
        if(LockScreen.slider.getTop() >= ParcelUtil.screenHeight * 1.7 && !MainActivity.instance.isFinishing()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.instance.closeActivity();
                }
            });
        }
    }
    /**
     * Requires setupScene() to have run, as drawer and background are used unchecked. Clearing
     * initialized lets the next setupScene() rebuild the shapes and views.
     */
    public static void release() {
        initialized = false;
        drawer.running = false;
        background.removeChildren();
        background.detach();
    }
    /**
     * Null until setupScene() has run.
     */
    public static Shape getBackground() {
        return background;
    }
    /**
     * Requires setupScene() to have built overlay.
     */
    public static void draw(Canvas surface) {
        overlay.draw(surface);
    }
}
