/*
 * Redraws the lock screen scene on a timer. A thread running run() calls postInvalidate about
 * every 16 ms while the volatile running flag is set. Each resulting onDraw, on the UI thread,
 * hands the canvas to LockScreenScene.draw, so the loop thread never draws itself.
 */
package SolreZo;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The view the scene is drawn on. As a Runnable on its own thread it asks for a redraw about once
 * a frame until running is cleared.
 */
public class Drawer extends View implements Runnable {
    public volatile boolean running;
    public Thread thread;
    public List<Handler> handlers = new ArrayList<>();
    private static int frameDelay = 16;

    public Drawer(Context context) {
        super(context);
    }

    @Override
    public void run() {
        while (running) {
            // postInvalidate is the form that may be called off the UI thread; invalidate may not
            // be called from here.
            postInvalidate();
            try {
                // An interrupt ends only this sleep, so the loop stops only when running turns
                // false.
                Thread.sleep(frameDelay);
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LockScreenScene.draw(canvas);
    }

    public static class Handler {
    }

    public static class Compat {
        public static boolean hasWatchSupport() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
        }
    }
}
