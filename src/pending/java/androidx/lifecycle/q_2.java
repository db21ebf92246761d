/*
 * Observer receiving an owner and event; t_2 dispatches every event through it.
 */
package androidx.lifecycle;

public interface q_2 extends r {
    void a(s_2 owner, k_2 event);
}
