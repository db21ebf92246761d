/*
 * Holds up to ten integer settings by index, with a bitmask recording which indexes were set.
 * merge copies over only the indexes set in the other instance.
 */
package settings;

import w8.Checks;

public final class Settings {
    public int mask;
    public final int[] values = new int[10];

    // Value at index 7 when its bit is set in the mask, otherwise 65535
    public final int getValueOrDefault() {
        int[] iArr = this.values;
        if ((this.mask & 128) != 0) {
            return iArr[7];
        }
        return 0xFFFF;
    }

    public final void set(int i, int i2) {
        int[] iArr = this.values;
        // Indexes outside 0 to 9 are ignored: set(12, 5) changes neither the mask nor any value.
        if (i >= 0 && iArr.length > i) {
            this.mask = (1 << i) | this.mask;
            iArr[i] = i2;
        }
    }

    public final void merge(Settings settings) {
        Checks.checkNotNull(settings, "other");
        for (int i = 0; i < 10; i++) {
            if ((settings.mask & (1 << i)) != 0) {
                set(i, settings.values[i]);
            }
        }
    }
}
