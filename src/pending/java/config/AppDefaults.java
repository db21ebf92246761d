package config;

import app.cache.ServiceProvider;

import app.util.Lazy;

import com.google.android.gms.internal.measurement.m3_2;

public final class AppDefaults implements ConfigDefaults {
    public static final AppDefaults INSTANCE = new AppDefaults();
    /**
     * Held as a Lazy built from ServiceProvider.cloudCredentialsHolder.
     */
    public static final Lazy defaultValue = m3_2.l(ServiceProvider.cloudCredentialsHolder);
}
