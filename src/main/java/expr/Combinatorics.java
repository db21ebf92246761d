/*
 * Passes the section number unchanged to HelpFragment.newInstance, which clamps it to a valid page
 * when the page is drawn.
 */
package expr;

import helppages.HelpFragment;

/**
 * Static helpers the screens call under this name: the help screen's page factory.
 */
public final class Combinatorics {
    private Combinatorics() {
    }

    /** The help page of section (1 to 11). */
    public static HelpFragment getSectionFragment(int section) {
        return HelpFragment.newInstance(section);
    }
}
