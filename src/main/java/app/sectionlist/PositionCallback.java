/*
 * Stores a SectionListFragment and a row position as a PositionListener.
 */
package app.sectionlist;

import datashare.PositionListener;

public final class PositionCallback implements PositionListener {
    public final SectionListFragment fragment;
    public final int position;

    public PositionCallback(SectionListFragment sectionListFragment, int i) {
        this.position = i;
        this.fragment = sectionListFragment;
    }
}
