/*
 * Holds app-wide defaults as static fields: a lazily built credentials value tied to the
 * releam.tokenUrl setting, a year.month.day date format, a review request interval, a mutable
 * enabled flag, and a lazily resolved review-request store flag.
 */
package appconfig;

import java.util.concurrent.TimeUnit;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.cache.ServiceProvider;

import kotlin.Lazy;

import kotlin.LazyKt;

import util.LazyValue;

public final class AppDefaults {
    public static final AppDefaults INSTANCE = new AppDefaults();
    /**
     * Held as a Lazy built from ServiceProvider.cloudCredentialsHolder, made again for another
     * token endpoint (releam.tokenUrl).
     */
    public static final Lazy credentials = new SettingLazy("releam.tokenUrl", ServiceProvider.cloudCredentialsHolder);

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
    // 14 days in milliseconds
    public static final long REVIEW_REQUEST_INTERVAL = TimeUnit.DAYS.toMillis(14);

    public static boolean enabled;

    public static final LazyValue<Boolean> store = new LazyValue<Boolean>(ServiceProvider.reviewRequestHolder);
}
