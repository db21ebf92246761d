package app.instant;

import f1.u_2;
import f1.v_2;

public final class TransitionEndCallback extends v_2 {
    public final int kind;
    public final z8.a_2 callback;

    public TransitionEndCallback(z8.a_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // f1.v_2
    public final void d(u_2 transition) {
        int kind = this.kind;
        z8.a_2 callback = this.callback;
        // Every kind runs the same callback. The kind only tells instances apart, so a new kind
        // needs a branch only if its behaviour differs.
        switch (kind) {
            case 0:
                callback.a();
                return;
            case 1:
                callback.a();
                return;
            case 2:
                callback.a();
                return;
            case 3:
                callback.a();
                return;
            case 4:
                callback.a();
                return;
            default:
                callback.a();
                return;
        }
    }
}
