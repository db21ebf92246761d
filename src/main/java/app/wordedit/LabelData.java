/*
 * Value type for one chart label: its text, anchor point, height and color. Equality and hashing
 * cover all five fields. Only pointY is mutable, so a label can be moved vertically after
 * construction. Moving it changes what equals and hashCode return, so a label should not be moved
 * while it is a key in a hash-based collection.
 */
package app.wordedit;

import app.tasks.Strings;
import w8.Checks;

public final class LabelData {
    public final int color;
    public final float height;
    public final String label;
    public final float pointX;
    public float pointY;

    public LabelData(String label, float pointX, float pointY, float height, int color) {
        this.label = label;
        this.pointX = pointX;
        this.pointY = pointY;
        this.height = height;
        this.color = color;
    }

    /**
     * Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f. This
     * matches the floatToIntBits values that hashCode uses.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabelData)) {
            return false;
        }
        LabelData labelData = (LabelData) obj;
        return Checks.areEqual(this.label, labelData.label) && Float.compare(this.pointX, labelData.pointX) == 0 && Float.compare(this.pointY, labelData.pointY) == 0 && Float.compare(this.height, labelData.height) == 0 && this.color == labelData.color;
    }

    /**
     * Folds the fields with the usual multiplier 31: (((label.hashCode() * 31 + bits(pointX)) * 31
     * + bits(pointY)) * 31 + bits(height)) * 31 + color.
     */
    public final int hashCode() {
        return ((Float.floatToIntBits(this.height) + ((Float.floatToIntBits(this.pointY) + ((Float.floatToIntBits(this.pointX) + (this.label.hashCode() * 31)) * 31)) * 31)) * 31) + this.color;
    }

    /**
     * The builder holds "LabelData(label=..., pointX=..., pointY=..., height=..., color=" before
     * it is handed to Strings.appendAll with the color and the closing parenthesis.
     */
    public final String toString() {
        String str = this.label;
        float pointY = this.pointY;
        StringBuilder sb = new StringBuilder("LabelData(label=");
        sb.append(str);
        sb.append(", pointX=");
        sb.append(this.pointX);
        sb.append(", pointY=");
        sb.append(pointY);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", color=");
        return Strings.appendAll(sb, this.color, ")");
    }
}
