package app.sectionlist;

/**
 * Holds only the section list fragment reference.
 */
public final class FragmentHolder {
    public final SectionListFragment fragment;

    public FragmentHolder(SectionListFragment sectionListFragment) {
        this.fragment = sectionListFragment;
    }
}
