/*
 * Only the card's position after release is modelled here; its outcome is kept in CardResult.
 */
package app.animation;

/**
 * Where a released card goes: nowhere (no swipe), back inside the frame, or out of it.
 */
public enum SwipeTarget {
    NONE,
    INSIDE,
    OUTSIDE
}
