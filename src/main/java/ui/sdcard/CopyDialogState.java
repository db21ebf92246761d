/*
 * Six constants; ordinals follow declaration order, NONE being 0.
 */
package ui.sdcard;

/**
 * The layouts the copy dialog moves between.
 */
public enum CopyDialogState {
    NONE,
    PROGRESS,
    COMPLETE,
    CANCEL_CONFIRM,
    CANCELLING,
    ERROR
}
