package app.sectionlist;

import datashare.ClickListener;

/**
 * Stores a SectionListFragment and a row position as a ClickListener.
 */
public final class PositionClickListener implements ClickListener {
    public final SectionListFragment fragment;
    public final int position;

    public PositionClickListener(SectionListFragment sectionListFragment, int i) {
        this.position = i;
        this.fragment = sectionListFragment;
    }
}
