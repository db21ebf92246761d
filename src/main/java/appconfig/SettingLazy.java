/*
 * Caches one value from an initializer and rebuilds it whenever the named system property differs
 * from the value it was built under. Every getValue reads the property again, so a change takes
 * effect on the next read; both methods are synchronized on the instance.
 */
package appconfig;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A Lazy that is made again whenever the system property it was made for changes (a server
 * address setting), so a client or credential made for one server is never used with another.
 */
public final class SettingLazy<T> implements Lazy<T> {
    private final String property;
    private final Function0<? extends T> initializer;
    private boolean initialized;
    private String madeFor;
    private T value;

    public SettingLazy(String property, Function0<? extends T> initializer) {
        this.property = property;
        this.initializer = initializer;
    }

    @Override
    public synchronized T getValue() {
        String setting = System.getProperty(property);
        // Objects.equals counts two nulls as equal, so a property that stays unset keeps the first
        // value built.
        if (!initialized || !Objects.equals(setting, madeFor)) {
            value = initializer.invoke();
            madeFor = setting;
            initialized = true;
        }
        return value;
    }

    @Override
    public synchronized boolean isInitialized() {
        // True after the first build; a later change of the property does not clear it.
        return initialized;
    }
}
