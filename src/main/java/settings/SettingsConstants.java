/*
 * Holds one CardSwipeResolver shared by every user of the interface.
 */
package settings;

import app.swipe.CardSwipeResolver;

public interface SettingsConstants {
    CardSwipeResolver defaultHandler = new CardSwipeResolver();
}
