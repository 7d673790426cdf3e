/*
 * At phase 0, a ping with negative cycles counts cycles up by one, swaps fromY and toY, starts a
 * zero-length ownerless Fader from the new fromY to the new toY and moves to phase 1, while one
 * with cycles of zero or more is removed; any other phase just advances by one each pass.
 */
package app.effects;

import java.util.ArrayList;
import java.util.List;

public final class Ping {

    private static List<Ping> pending;

    private double cycles;
    private double phase;
    private double fromY;
    private double toY;

    static {
        Ping.pending = new ArrayList<Ping>();
    }

    public static void updateAll() {
        try {
            for (int i = 0; i < Ping.pending.size(); i++) {
                final Ping ping = pending.get(i);
                boolean stillRunning = true;
                if (ping.phase == 0) {
                    if (ping.cycles < 0.0) {
                        ping.cycles += 1;
                        ping.phase = 0;

                        double temp = ping.fromY;
                        ping.fromY = ping.toY;
                        ping.toY = temp;

                        new Fader(null, ping.fromY, ping.toY, 0, 0);
                        ping.phase += 1;
                    } else {
                        stillRunning = false;
                    }
                } else {
                    ping.phase += 1;
                }
                if (!stillRunning) {
                    pending.remove(i);
                    i--;
                }
            }
        } catch (Exception err) {
            return;
        }
    }
}
