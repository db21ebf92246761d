/*
 * Growable list of points, each paired with a value, kept in two parallel arrays where slot i of
 * both belongs to the same point. size counts the slots in use; add checks the point and grows
 * both arrays together when they are full.
 */
package curves;

public abstract class PointStore {

    /**
     * Put in place of the value of the first point added.
     */
    public static final Object EMPTY_VALUE = new Object();

    public static final Object NULL_VALUE  = new Object();

    public double[][]   points;

    public Object[]   values;

    public int          size;

    public double       weight = 1;

    public final int    dimension;

    /**
     * Starts with room for two points; the two empty rows are replaced as points are added.
     */
    public PointStore() {
        dimension = 2;
        points = new double[ 2 ][ 0 ];
        values = new Object[points.length];
        size = 0;
    }

    /**
     * Add a point to the set of control points (array).
     */
    public final void add( double[] p, Object value ) {
        if ( p == null ) {
            throw new IllegalArgumentException("Point cannot be null.");
        }
        if ( p.length < dimension ) {
            throw new IllegalArgumentException("p.length >= dimension required");
        }
        // The first point always gets EMPTY_VALUE, whatever value was passed.
        if ( size == 0 ) {
            value = EMPTY_VALUE;
        }
        size += 1;
        // if at capacity, double the buffer.
        if ( points.length < size ) {
            double[][] newPoints;
            Object[] newValues;
            // New capacity is twice the old length, or size if that is larger: with 2 slots the
            // third add grows to 4, and with 0 slots the first add grows to 1.
            int n = points.length * 2;
            if ( n < size ) {
                n = size;
            }
            newPoints = new double[ n ][];
            for ( int i = 0; i < size-1; i++ ) {
                newPoints[i] = points[i];
            }
            newValues = new Object[n];
            for ( int i = 0; i < size-1; i++ ) {
                newValues[i] = values[i];
            }
            points = newPoints;
            values = newValues;
        }
        // The array p is stored as given, not copied, and coordinates beyond dimension are kept.
        points[size-1] = p;
        values[size-1] = value;
    }

}
