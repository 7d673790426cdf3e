/*
 * Frame-counting timers held in one static registry that updateAll() walks once per pass. A new
 * timeline registers itself paused; once started, each pass adds one to elapsed and then calls its
 * tick listeners, so for duration 3 they see elapsed 1, 2 and 3. On the first pass where elapsed
 * has reached duration, end listeners run once even if the timeline is still paused, so a
 * zero-duration timeline ends on its first pass.
 */
package SolreZo;

import java.util.ArrayList;
import java.util.List;

public final class Timeline {
    private static List<Timeline> all = new ArrayList<>();
    private List<OnFinish> endListeners;
    private List<OnTick> tickListeners;
    private boolean paused;
    public boolean finished;
    private boolean endNotified;

    public static void updateAll() {
        for (int i = 0; i < all.size(); i++) {
            // Only the finished flag removes an entry, and it does so without firing end
            // listeners; i steps back so the entry shifted into i is not skipped.
            if (all.get(i).finished) {
                all.remove(i);
                i--;
            } else {
                Timeline timeline = all.get(i);
                if (!timeline.isFinished()) {
                    if (!timeline.paused) {
                        timeline.elapsed++;
                        for (OnTick onTick : timeline.tickListeners) {
                            onTick.onTick();
                        }
                    }
                } else if (!timeline.endNotified) {
                    timeline.endNotified = true;
                    for (OnFinish onFinish : timeline.endListeners) {
                        onFinish.onFinish(timeline);
                    }
                }
            }
        }
    }

    public Timeline(int duration, int framesPerFire) {
        this.endListeners = new ArrayList<Timeline.OnFinish>();
        this.tickListeners = new ArrayList<Timeline.OnTick>();
        this.paused = true;
        this.finished = false;
        this.endNotified = false;
        this.duration = duration;
        this.elapsed = 0;
        all.add(this);
    }

    public final void addEndListener(OnFinish endListener) { this.endListeners.add(endListener); }
    public final void addTickListener(OnTick onTick) {
        this.tickListeners.add(onTick);
    }
    public final boolean isFinished() {
        return this.elapsed >= this.duration || this.finished;
    }
    public final void start() {
        this.paused = false;
        // Re-adds a timeline already dropped from the registry, without duplicating one still in
        // it.
        if (all.indexOf(this) == -1) {
            all.add(this);
        }
    }

    public int duration;
    public int elapsed;

    public interface OnFinish {
        void onFinish(Timeline timeLine);
    }
    public interface OnTick {
        void onTick();
    }
}
