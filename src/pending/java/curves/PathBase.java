/*
 * Base for paths: keeps a ControlPath, rejecting null with IllegalArgumentException, and a j_2
 * context that is stored without any check and may be null.
 */
package curves;

import androidx.activity.result.j_2;

/**
 * Basic Path class
 */
public abstract class PathBase {

    public ControlPath controlPath;

    public j_2 context;

    public PathBase(final ControlPath controlPath, final j_2 context) {
        super();
        if ( controlPath == null ) {
            throw new IllegalArgumentException("ControlPath cannot be null.");
        }
        this.controlPath = controlPath;
        this.context = context;
    }


}
