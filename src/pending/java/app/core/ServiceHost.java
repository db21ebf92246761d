/*
 * Holds a repository, a pending list and an evaluator, and registers a ServiceHostHandler for
 * itself with the container it is built with.
 */
package app.core;

import b5.s_2;

import java.util.ArrayList;

public final class ServiceHost {
    public volatile f5.a_2 repository = new f5.b_2();
    public final ArrayList pending = new ArrayList();
    public volatile e5.a_2 evaluator = new MathFunctionInternals(1);

    public ServiceHost(v5.b_2 container) {
        ServiceHostHandler listener = new ServiceHostHandler(this);
        // The container must be an s_2, or this cast throws ClassCastException.
        s_2 registry = (s_2) container;
        registry.a(listener);
    }
}
