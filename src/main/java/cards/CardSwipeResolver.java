/*
 * Sends UPDATE_WIDGET_ACTION to WordsWidgetProvider, whose onReceive then rebuilds every placed
 * word widget.
 */
package cards;

import android.content.Context;
import android.content.Intent;

import appcontext.AppContextProvider;

import com.calvoza.releam.widget.WordsWidgetProvider;

/**
 * Tells the home-screen words widget that the words of a topic changed.
 */
public final class CardSwipeResolver {
    private CardSwipeResolver() {
    }

    public static void onSectionChanged(int sectionId) {
        Context context = AppContextProvider.getContext();
        // Without an application context nothing is sent and the widgets keep their current rows.
        if (context != null) {
            Intent intent = new Intent(context, WordsWidgetProvider.class);
            intent.setAction(WordsWidgetProvider.UPDATE_WIDGET_ACTION);
            context.sendBroadcast(intent);
        }
    }
}
