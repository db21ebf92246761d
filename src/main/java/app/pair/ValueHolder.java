package app.pair;

/**
 * A value a control path holds; DoublePair, a point of two coordinates, is the one kind.
 */
public interface ValueHolder {
}
