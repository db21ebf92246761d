package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.cache2.ErrorDelivery;
import appconfig.AppDefaults;
import appcontext.AppContextProvider;

import com.calvoza.releam.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The review-request decision of ServiceProvider index 5 and the theme names preferences store.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {
    private static final String LAUNCHES = "com.releam.AppPreferenceManager.APP_LAUNCHES_SINCE_REVIEW_REQUEST";
    private static final String LAST_DATE = "com.releam.AppPreferenceManager.LAST_REVIEW_REQUEST_DATE";

    @Before
    public void clearPreferences() {
        AppContextProvider.setContext(RuntimeEnvironment.getApplication());
        AppPreferenceManager.getPreferences().edit().clear().commit();
    }

    private static void storeLastRequest(long daysAgo) {
        Date date = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo));
        AppPreferenceManager.getPreferences().edit()
                .putInt(LAUNCHES, 9)
                .putString(LAST_DATE, AppDefaults.DATE_FORMAT.format(date))
                .commit();
    }

    @Test
    public void fewerThanTenLaunchesNeverAsk() {
        for (int launch = 1; launch < 10; launch++) {
            assertFalse("launch " + launch, (Boolean) new ServiceProvider(5).invoke());
        }
        assertEquals(9, AppPreferenceManager.getPreferences().getInt(LAUNCHES, 0));
    }

    @Test
    public void tenthLaunchWithoutEarlierRequestAsks() {
        AppPreferenceManager.getPreferences().edit().putInt(LAUNCHES, 9).commit();
        assertTrue(new ServiceProvider(5).shouldRequestReview());
        assertEquals(10, AppPreferenceManager.getPreferences().getInt(LAUNCHES, 0));
    }

    @Test
    public void requestOlderThanFourteenDaysAsksAgain() {
        storeLastRequest(15);
        assertTrue(new ServiceProvider(5).shouldRequestReview());
    }

    @Test
    public void recentRequestDoesNotAsk() {
        storeLastRequest(3);
        assertFalse(new ServiceProvider(5).shouldRequestReview());
    }

    @Test
    public void otherIndexesAlwaysAllowAndWriteNothing() {
        assertTrue((Boolean) new ServiceProvider(6).invoke());
        assertEquals(0, AppPreferenceManager.getPreferences().getInt(LAUNCHES, 0));
    }

    @Test
    public void defaultColorThemeIsBlue() {
        assertEquals("Blue", ErrorDelivery.getThemeName(R.style.ThemeBlue));
        assertEquals("Blue", AppPreferenceManager.getColorTheme(RuntimeEnvironment.getApplication()));
    }
}
