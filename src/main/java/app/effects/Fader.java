package app.effects;

import SolreZo.Timeline;
import app.graphics.Shape;

import java.util.ArrayList;
import java.util.List;

public final class Fader {
    public static List<Fader> all;
    private Shape owner;
    public Timeline inTimeline;
    public Timeline outTimeline;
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
        // owner is still null here, so registration happens after it is assigned.
        if (this.owner != null) { this.owner.addAnimation(this); }

        this.owner = owner;
        // Only endAlpha's lower bound and startAlpha's upper bound are clamped. A startAlpha below
        // 0 or an endAlpha above 255 passes through unchanged.
        if (endAlpha < 0) { endAlpha = 0; }
        if (startAlpha > 255) { startAlpha = 255; }

        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.step = 0;
        this.duration = (int)duration;
        this.curve = curve;
        all.add(this);

        if (this.owner != null) { this.owner.addAnimation(this); }
        if (this.inTimeline == null) {
            this.inTimeline = new Timeline(this.duration, 0);
            // A zero-length timeline that ends on the first pass and only then starts inTimeline,
            // delaying the fade by one pass.
            this.outTimeline = new Timeline(0, 0);
            this.outTimeline.start();

            final Fader fader = this;
            // Applies once more with elapsed equal to duration, then marks the fader done and the
            // timeline finished so it gets removed.
            this.inTimeline.addEndListener(new Timeline.OnFinish() {
                @Override
                public final void onFinish(Timeline timeline) {
                    fader.apply();
                    fader.done = true;
                    timeline.finished = true;
                }
            });

            this.inTimeline.addTickListener(new Timeline.OnTick() {
                @Override
                public final void onTick() {
                    fader.apply();
                }
            });

            this.outTimeline.addEndListener(new Timeline.OnFinish() {

                @Override
                public final void onFinish(Timeline timeLine) {
                    fader.inTimeline.start();
                    timeLine.finished = true;
                }
            });
        }
    }

    /**
     * Alpha follows inTimeline's elapsed count against its duration.
     */
    public final void apply() {
        this.owner.setAlpha(ParcelUtil.easeValue(this.curve, this.inTimeline.elapsed, this.startAlpha, this.endAlpha, this.inTimeline.duration));
    }
}
