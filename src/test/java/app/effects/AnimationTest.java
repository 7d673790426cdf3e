/*
 * Steps Timeline.updateAll by hand to check Swing, Fader and Timeline timing pass by pass on a
 * shape that starts at 0, 0.
 */
package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import SolreZo.Timeline;
import app.easing.EaseType;
import app.graphics.Shape;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AnimationTest {
    private final Shape shape = new Shape(0, 0, 10, 10);

    private static void passes(int count) {
        for (int i = 0; i < count; i++) {
            Timeline.updateAll();
        }
    }

    @Test
    public void swingWaitsOnePassThenReachesItsEnd() {
        // Pass 1 only waits; pass 2 moves a tenth of the way, to 10 and 5. Pass 11 reaches 100 and
        // 50, and pass 12 marks the swing dead.
        Swing swing = new Swing(shape, 100, 50, 10, EaseType.LINEAR, 0);
        passes(1);
        assertEquals(0, shape.getX(), 0);
        passes(1);
        assertEquals(10, shape.getX(), 1e-9);
        assertEquals(5, shape.getY(), 1e-9);
        passes(9);
        assertEquals(100, shape.getX(), 1e-9);
        assertEquals(50, shape.getY(), 1e-9);
        assertFalse(swing.dead);
        passes(1);
        assertTrue(swing.dead);
    }

    @Test
    public void killStopsASwingWhereItIs() {
        Swing swing = new Swing(shape, 100, 0, 10, EaseType.LINEAR, 0);
        // One waiting pass and three steps of 10 leave x at 30, where kill freezes it.
        passes(4);
        swing.kill();
        passes(10);
        assertEquals(30, shape.getX(), 1e-9);
    }

    @Test
    public void theEightArgumentSwingMovesOnlyYOver200Passes() {
        shape.setX(7);
        // x jumps to 0 and stays there. After the waiting pass, 100 steps of (120 − 20) / 200 =
        // 0.5 take y to 70, and 100 more reach 120.
        new Swing(shape, 0, 20, 0, 120, 999, EaseType.LINEAR, 0);
        passes(101);
        assertEquals(0, shape.getX(), 0);
        assertEquals(70, shape.getY(), 1e-9);
        passes(100);
        assertEquals(120, shape.getY(), 1e-9);
    }

    @Test
    public void faderClampsAndEndsAtItsEndAlpha() {
        // Start 300 is held to 255 and end −20 to 0: after the waiting pass and one step, alpha is
        // 255 − 25.5 = 229.5.
        Fader fader = new Fader(shape, 300, -20, 10, EaseType.LINEAR);
        passes(2);
        // Fader.updateAll drops ended faders from Fader.all, so the fader is still listed here and
        // gone after pass 12.
        Fader.updateAll();
        assertTrue(Fader.all.contains(fader));
        assertEquals(229.5, shape.getAlpha(), 1e-9);
        passes(9);
        assertEquals(0, shape.getAlpha(), 1e-9);
        passes(1);
        Fader.updateAll();
        assertFalse(Fader.all.contains(fader));
    }

    @Test
    public void endListenersFireOnceAndZeroDurationEndsEvenPaused() {
        List<Timeline> ended = new ArrayList<>();
        // Started with 2 as its first argument, this timeline ends within the next five passes but
        // not on the first; each listener list fires once.
        Timeline timeline = new Timeline(2, 0);
        timeline.addEndListener(ended::add);
        timeline.start();
        // Never started and with 0 as its first argument, yet it ends on the first pass.
        Timeline paused = new Timeline(0, 0);
        paused.addEndListener(ended::add);
        passes(1);
        assertEquals(List.of(paused), ended);
        passes(5);
        assertEquals(List.of(paused, timeline), ended);
    }
}
