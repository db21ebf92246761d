/*
 * A one-shot block launched in a lifecycle coroutine scope. d makes a fresh copy carrying the
 * scope as its receiver, c builds that copy and runs it at once, and j checks the lifecycle's
 * current state. That state decides whether the scope joins the lifecycle as an observer or has
 * its job cancelled.
 */
package androidx.lifecycle;

import app.eventloop.q0_2;
import app.eventloop.r0_2;
import app.eventloop.x0_2;

public final class n_2 extends u8.f_2 implements z8.p_2 {
    /**
     * Set by d and read once in j as the receiving scope.
     */
    public Object Q;
    public final LifecycleCoroutineScopeImpl U;

    public n_2(LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl, s8.d_2 continuation) {
        super(continuation);
        this.U = lifecycleCoroutineScopeImpl;
    }

    @Override
    public final Object c(Object scope, Object continuation) {
        n_2 launch = (n_2) d((j9.s_2) scope, (s8.d_2) continuation);
        p8.h_2 unit = p8.h_2.a;
        launch.j(unit);
        return unit;
    }

    @Override
    public final s8.d_2 d(Object obj, s8.d_2 continuation) {
        n_2 launch = new n_2(this.U, continuation);
        launch.Q = obj;
        return launch;
    }

    // Registers with the lifecycle once it is at least initialized, otherwise cancels the scope's job.
    @Override
    public final Object j(Object result) {
        t8.a_2 suspended = t8.a_2.COROUTINE_SUSPENDED;
        z2.h_2.i0(result);
        j9.s_2 scope = (j9.s_2) this.Q;
        if (((u_2) this.U.i).d.compareTo(l_2.INITIALIZED) >= 0) {
            this.U.i.a(this.U);
        } else {
            // The job is looked up in the scope's context under the key m0_2.V; when no job
            // element is present, nothing is cancelled.
            q0_2 jobElement = (q0_2) scope.e().g(m0_2.V);
            x0_2 job = (x0_2) jobElement;
            if (job != null) {
                job.m(new r0_2(job.o(), null, job));
            }
        }
        // The block never returns the suspended marker, so it finishes in a single step.
        return p8.h_2.a;
    }
}
