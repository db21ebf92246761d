/*
 * Immutable pair of a value and a rate, with equality, hash and text form built from both.
 */
package app.text;

public final class TtsRateValue {
    public final float rate;
    public final float value;

    /**
     * The arguments come value first and rate second, the reverse of the field order.
     */
    public TtsRateValue(float value, float rate) {
        this.value = value;
        this.rate = rate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TtsRateValue)) {
            return false;
        }
        TtsRateValue ttsRateValue = (TtsRateValue) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // floatToIntBits in hashCode, so equal pairs hash alike.
        if (Float.compare(this.value, ttsRateValue.value) != 0) {
            return false;
        }
        return Float.compare(this.rate, ttsRateValue.rate) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.rate) + (Float.floatToIntBits(this.value) * 31);
    }

    @Override
    public final String toString() {
        float value = this.value;
        float rate = this.rate;
        StringBuilder sb = new StringBuilder("TtsRateValue(value=");
        sb.append(value);
        sb.append(", rate=");
        sb.append(rate);
        sb.append(")");
        return sb.toString();
    }
}
