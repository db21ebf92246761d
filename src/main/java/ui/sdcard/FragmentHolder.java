/*
 * Wraps a dialog so SdCardScanTask can reach it through a weak reference.
 */
package ui.sdcard;

public final class FragmentHolder {
    public final SdCardDialogBase fragment;

    public FragmentHolder(SdCardDialogBase _fragment) {
        fragment = _fragment;
    }
}
