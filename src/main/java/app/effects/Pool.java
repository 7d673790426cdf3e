/*
 * drain() empties the static items list from the front, discarding each element, on every tick()
 * pass.
 */
package app.effects;

import java.util.ArrayList;
import java.util.List;

public final class Pool {

    private static List<Pool> items;

    static {
        Pool.items = new ArrayList<Pool>();
    }

    public static void drain() {

        while (items.size() > 0) {
            items.get(0);
            items.remove(0);
        }
    }
}
