/*
 * Fades a shape's alpha with two Timelines: a zero-length delay timeline whose end starts the main
 * one, and a main timeline whose tick and end listeners call apply(). Fader.updateAll() only
 * prunes faders marked done; the fade itself moves during Timeline.updateAll().
 */
package app.effects;

import SolreZo.Timeline;
import app.graphics.Shape;

import java.util.ArrayList;
import java.util.List;

public final class Fader {
    public static List<Fader> all;
    private Shape owner;
    public Timeline timeline;
    public Timeline delayTimeline;
    private int duration;
    private int curve;
    private double startAlpha;
    private double endAlpha;
    private int step;
    public boolean done;

    static {
        Fader.all = new ArrayList<Fader>();
    }

    public static void updateAll() {
        for (int i = 0; i < all.size(); i++) {
            Fader fader = all.get(i);
            if (fader.done) {
                all.remove(fader);
                i--;
            }
        }
    }

    public Fader(Shape owner, double startAlpha, double endAlpha, double duration, int curve) {
        this.done = false;
        this.step = 0;
        if (this.owner != null) { this.owner.addAnimation(this); }

        this.owner = owner;
        // Only the outer bounds are clamped: startAlpha 300 and endAlpha -10 become 255 and 0,
        // while endAlpha 300 is kept.
        if (endAlpha < 0) { endAlpha = 0; }
        if (startAlpha > 255) { startAlpha = 255; }

        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.step = 0;
        // Truncated to whole passes, e.g. 12.9 becomes 12.
        this.duration = (int)duration;
        this.curve = curve;
        all.add(this);

        if (this.owner != null) { this.owner.addAnimation(this); }
        // With duration 0 the main timeline is already finished, so on the first pass its end
        // listener applies and finishes the fade before the delay's listener starts it.
        if (this.timeline == null) {
            this.timeline = new Timeline(this.duration, 0);
            // A zero-length timeline that ends on the first pass and only then starts timeline,
            // delaying the fade by one pass.
            this.delayTimeline = new Timeline(0, 0);
            this.delayTimeline.start();

            final Fader fader = this;
            // Applies once more at elapsed equal to duration, then flags the fader done and its
            // timeline finished so the next pass removes both.
            this.timeline.addEndListener(new Timeline.OnFinish() {
                @Override
                public final void onFinish(Timeline timeline) {
                    fader.apply();
                    fader.done = true;
                    timeline.finished = true;
                }
            });

            this.timeline.addTickListener(new Timeline.OnTick() {
                @Override
                public final void onTick() {
                    fader.apply();
                }
            });

            this.delayTimeline.addEndListener(new Timeline.OnFinish() {

                @Override
                public final void onFinish(Timeline timeLine) {
                    fader.timeline.start();
                    timeLine.finished = true;
                }
            });
        }
    }

    /**
     * Alpha follows timeline's elapsed count against its duration.
     */
    public final void apply() {
        this.owner.setAlpha(ParcelUtil.easeValue(this.curve, this.timeline.elapsed, this.startAlpha, this.endAlpha, this.timeline.duration));
    }
}
