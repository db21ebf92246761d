/*
 * After null-checking each newly created activity, passes it to c4.e_2.p.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public final class o_2 extends f_2 {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        w8.Checks.checkNotNullParameter(activity, "activity");
        int unused = j0_2.q;
        c4.e_2.p(activity);
    }
}
