/*
 * Holds attribute id arrays as static constants: two filled in the static block and one taken from
 * the generated ErrorLayout styleable.
 */
package app.cache;

public abstract class StyleableIds
{
    public static final int[] primaryAttrIds;
    public static final int[] secondaryAttrIds;
    /** ErrorLayout's attributes; index 1 is its layout. */
    public static final int[] ERROR_LAYOUT = com.calvoza.releam.R.styleable.ErrorLayout;
    
    static {
        primaryAttrIds = new int[] { 2130969355, 2130969358, 2130969380, 2130969381 };
        secondaryAttrIds = new int[] { 2130968636, 2130969104 };
    }
}
