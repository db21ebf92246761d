package autoplay;

import java.util.LinkedList;

import app.practice2.Topic;

/**
 * What AutoPlayService shows and stops: the topic being read aloud and the words still queued.
 */
public final class AutoPlayer {
    /** The topic being played, or null when nothing plays. */
    public static Topic currentTopic;
    /** Words still to be read, in order. */
    public static final LinkedList queue = new LinkedList();

    private AutoPlayer() {
    }

    /** Drops the queued words and the current topic. */
    public static void stop() {
        queue.clear();
        currentTopic = null;
    }
}
