/*
 * Pairs an observer with its last recorded lifecycle state. The constructor turns any callback
 * into a q_2: d_2 callbacks are wrapped in DefaultLifecycleObserverAdapter, passing the q_2 side
 * along when the callback is both, and plain q_2 callbacks are used as they are. Other callbacks
 * go through a lookup in v_2. a() then forwards each event and stores the state that follows it.
 */
package androidx.lifecycle;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

public final class t_2 {
    public final q_2 b;
    /**
     * Updated by every call to a(), so it reflects the most recent event once dispatch returns.
     */
    public l_2 a;

    public t_2(r callback, l_2 initialState) {
        q_2 observer;
        w8.Checks.checkNotNull(callback);
        HashMap hashMap = v_2.a;
        boolean isEventObserver = callback instanceof q_2;
        boolean isDefaultObserver = callback instanceof d_2;
        if (isEventObserver && isDefaultObserver) {
            observer = new DefaultLifecycleObserverAdapter((d_2) callback, (q_2) callback);
        } else if (isDefaultObserver) {
            observer = new DefaultLifecycleObserverAdapter((d_2) callback, null);
        } else if (isEventObserver) {
            observer = (q_2) callback;
        } else {
            Class<?> cls = callback.getClass();
            // A lookup result of 2 selects the constructor list stored in v_2.b; any other result
            // falls back to the reflective observer.
            if (v_2.b(cls) == 2) {
                Object obj = v_2.b.get(cls);
                w8.Checks.checkNotNull(obj);
                List list = (List) obj;
                if (list.size() == 1) {
                    v_2.a((Constructor) list.get(0), callback);
                    throw null;
                }
                int size = list.size();
                g_2[] generatedAdapterArr = new g_2[size];
                if (size <= 0) {
                    // An empty constructor list yields a composite observer over an empty array.
                    observer = new CompositeGeneratedAdaptersObserver(generatedAdapterArr);
                } else {
                    v_2.a((Constructor) list.get(0), callback);
                    throw null;
                }
            } else {
                observer = new ReflectiveGenericLifecycleObserver(callback);
            }
        }
        this.b = observer;
        this.a = initialState;
    }

    // Keeps the lower of the two states while the event is dispatched.
    public final void a(s_2 owner, k_2 event) {
        l_2 newState = event.a();
        l_2 state1 = this.a;
        w8.Checks.checkNotNullParameter(state1, "state1");
        // If the stored state is lower than the event's, it stays in place during the callback and
        // advances afterwards; if the event's state is lower, it takes effect before the callback.
        this.a = newState.compareTo(state1) < 0 ? newState : state1;
        this.b.a(owner, event);
        // This assignment runs only if the observer returns normally; an exception leaves the
        // lower state recorded.
        this.a = newState;
    }
}
