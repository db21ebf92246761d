package app.internetimage;

import errors.RetryListener;

/**
 * The image search's retry listener: it lets the error panel offer retry, and the retry itself
 * runs through the error signal the fragment observes.
 */
public final class CardSwipeResolver implements RetryListener {
}
