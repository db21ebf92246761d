/*
 * Static fields, so the state lasts for the process and every caller shares it; the map starts
 * empty.
 */
package tour;

import java.util.HashMap;
import java.util.Map;

/**
 * Which tour messages were shown, read from the preferences at start.
 */
public final class TourState {
    public static boolean finished;
    public static final Map<TourMessage, Boolean> messageStates = new HashMap<>();

    private TourState() {
    }
}
