/*
 * Single predicate over rows; false hides the row under the filter's key.
 */
package app.text;

/**
 * A filter a list adapter keeps under a key: a row stays shown while every filter accepts it.
 */
public interface ItemFilter {
    boolean accepts(DiffableItem item);
}
