/*
 * Drives scene updates: on its own thread run() calls LockScreenScene.tick() and sleeps 1 ms,
 * repeating while running, which starts true, stays set.
 */
package SolreZo;

/**
 * Repeats tick() until running is cleared. The 1 ms delay keeps ticking near-continuous, and an
 * interrupt only cuts one sleep short.
 */
public final class TickLoop implements Runnable {
    public volatile boolean running;
    public Thread thread;
    private static int delay = 1;

    public TickLoop(){
        this.running = true;
    }

    public final void run() {
        while (this.running) {
            LockScreenScene.tick();
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
            }
        }
    }
}
