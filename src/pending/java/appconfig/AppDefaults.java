package appconfig;

import time.Durations;
import time.Unit;

import java.text.SimpleDateFormat;
import java.util.Locale;

import cache.StoreInitializer;
import util.LazyValue;

import w8.Checks;

public abstract class AppDefaults {

    /**
     * Locale.ROOT keeps the pattern's digits and layout the same whatever the device locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
    // 14 days in milliseconds
    public static final long expiryTime = Durations.toMillis(Checks.durationOf(14, Unit.DAYS));

    public static boolean enabled;

    public static final LazyValue store = new LazyValue(StoreInitializer.INSTANCE);
}
