/*
 * A PointStore that is also an AWT Shape, so a point store can be passed where a Shape is
 * expected. The stored points play no part in any answer: both bounds methods and both path
 * iterator methods return null, and every contains and intersects test returns false.
 */
package curves;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class PointShape extends PointStore implements Shape {


    @Override
    public Rectangle getBounds() {
        return null;
    }

    @Override
    public Rectangle2D getBounds2D() {
        return null;
    }

    @Override
    public boolean contains( double x, double y ) {
        return false;
    }

    @Override
    public boolean contains( Point2D p ) {
        return false;
    }

    @Override
    public boolean intersects( double x, double y, double w, double h ) {
        return false;
    }

    @Override
    public boolean intersects( Rectangle2D r ) {
        return false;
    }

    @Override
    public boolean contains( double x, double y, double w, double h ) {
        return false;
    }

    @Override
    public boolean contains( Rectangle2D r ) {
        return false;
    }

    /**
     * With null returned, there are no segments to walk for any transform or flatness.
     */
    @Override
    public PathIterator getPathIterator( AffineTransform at ) {
        return null;
    }

    @Override
    public PathIterator getPathIterator( AffineTransform at, double flatness ) {
        return null;
    }
}
