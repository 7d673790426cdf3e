/*
 * Moves shapes by attaching each Swing to two Timelines: the delay timeline's end starts the main
 * timeline, whose tick listener calls apply() and whose end listener is a ParcelUtil built around
 * this swing. updateAll() only prunes swings marked dead; the motion itself moves during
 * Timeline.updateAll(), and kill() ends both timelines and removes the swing at once.
 */
package app.effects;

import SolreZo.Timeline;
import app.graphics.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * Eases the owner from its position at construction toward endX/endY over duration frames. The
 * zero-length delayTimeline holds the start back by one pass.
 */
public final class Swing {
    private static List<Swing> all;
    private Shape owner;
    private double startX;
    private double startY;
    public Timeline timeline;
    private int duration;
    private int curve;
    private boolean lockX;
    private boolean lockY;
    private Timeline delayTimeline;
    private int delay;
    public boolean dead;

    static {
        all = new ArrayList<>();
    }


    public static void updateAll() {
        // Each entry has its own try, so one failure does not stop the rest of the pass.
        for (int i = 0; i < all.size(); i++) {
            try {
                if (all.get(i).dead) {
                    all.remove(i);
                    i--;
                }
            } catch (Exception e) {
            }
        }
    }

    public Swing(Shape owner, double endX, double endY, double duration, int curve, double cycles) {
        this.delay = 0;
        this.dead = false;
        if (this.owner != null) { this.owner.addAnimation(this); }

        this.lockX = false;
        this.lockY = false;
        this.owner = owner;
        // owner must be non-null here, as its current position becomes the start point.
        this.startX = owner.getX();
        this.startY = owner.getY();
        this.endX = endX;
        this.endY = endY;
        // Truncated to whole passes, e.g. 30.7 becomes 30.
        this.duration = (int)duration;
        this.curve = curve;
        all.add(this);
        this.delay = 0;
        this.setup();
    }
    public Swing(Shape owner, double startX, double startY, double endX, double endY, double duration, int curve, double cycles) {
        this.delay = 0;
        this.dead = false;
        if (this.owner != null) { this.owner.addAnimation(this); }

        this.lockX = false;
        this.lockY = false;
        this.owner = owner;
        this.startX = 0;
        this.startY = startY;
        this.endX = 0;
        this.endY = endY;
        this.duration = 200;
        this.curve = curve;
        all.add(this);
        this.delay = 0;
        this.setup();
    }

    private double endX;
    private double endY;
    /**
     * Builds the timelines only when none exist yet and reports whether it did; each constructor
     * calls it once on a new swing, so there it returns true.
     */
    private boolean setup() {
        boolean success = false;
        if (this.owner != null) { this.owner.addAnimation(this); }
        if (this.timeline == null) {
            this.timeline = new Timeline(this.duration, 0);
            // With delay 0, this timeline ends on the first updateAll() pass. Its end
            // listener then starts the main timeline and marks itself finished, so the next pass
            // removes it.
            this.delayTimeline = new Timeline(this.delay, 0);
            this.delayTimeline.start();
            this.timeline.addEndListener(new ParcelUtil(this));
            final Swing swing = this;
            this.timeline.addTickListener(new Timeline.OnTick() {
                @Override
                public final void onTick() {
                    swing.apply();
                }
            });

            this.delayTimeline.addEndListener(new Timeline.OnFinish() {

                @Override
                public final void onFinish(Timeline timeline) {
                    swing.timeline.start();
                    timeline.finished = true;
                }
            });
            success = true;
        }

        return success;
    }
    public final void apply() {
        // lockX moves only X, even when lockY is also set; lockY alone moves only Y; with neither
        // set both axes move. elapsed runs 1 through duration, so a 4-pass swing is applied at 1,
        // 2, 3 and 4.
        if (this.lockX || this.lockY) {
            if (this.lockX) {
                this.owner.setX(ParcelUtil.easeValue(this.curve, this.timeline.elapsed, this.startX, this.endX, this.timeline.duration));
            } else if (this.lockY) {
                this.owner.setY(ParcelUtil.easeValue(this.curve, this.timeline.elapsed, this.startY, this.endY, this.timeline.duration));
            }
        } else {
            this.owner.setX(ParcelUtil.easeValue(this.curve, this.timeline.elapsed, this.startX, this.endX, this.timeline.duration));
            this.owner.setY(ParcelUtil.easeValue(this.curve, this.timeline.elapsed, this.startY, this.endY, this.timeline.duration));
        }
    }
    public final void kill() {
        // timeline and delayTimeline are created together, so one check covers both. Setting
        // finished makes the next Timeline.updateAll() drop them without running their end
        // listeners, unless those have already run.
        if (this.timeline != null) {
            this.timeline.finished = true;
            this.delayTimeline.finished = true;
        }
        this.dead = true;
        all.remove(this);
    }
}
