/*
 * Holds control points as DoublePair entries in an ObjectList; evaluate passes the current size as
 * the insert position, so each pair goes after those already held.
 */
package curves;

import app.pair.DoublePair;

import util.ObjectList;

public final class ControlPath {

    public final ObjectList evaluator;

    public ControlPath() {
        evaluator = new ObjectList();
    }

    public final void evaluate( DoublePair pair ) {
        evaluator.insert(evaluator.size, pair);
    }

}
