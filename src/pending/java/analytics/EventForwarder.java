/*
 * Receives analytics events and forwards a subset to a sender as bundles, in one of two modes
 * picked by kind. Mode 0 passes only names found in the target's allowedEvents, mapped to their
 * Firebase logging name when one exists, under the key "events" with code 2. Any other kind passes
 * events whose first string argument is non-null and whose name is outside EventFilter.names, with
 * name, timestamp and parameters, using code 3.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.auth.k_2;

import bridge.ProgressDialog;

import connector.IncludedLayouts;

import events.EventNames;

import expr.Combinatorics;

import measurement.AnalyticsEventListener;

import java.util.HashSet;
import java.util.Set;

public final class EventForwarder implements AnalyticsEventListener {
    public final int kind;
    public final Object target;

    public EventForwarder(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void onAnalyticsEvent(long j10, Bundle bundle, String str, String str2) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                ProgressDialog progressDialog = (ProgressDialog) obj;
                if (((Set) progressDialog.allowedEvents).contains(str2)) {
                    Bundle bundle2 = new Bundle();
                    HashSet hashSet = EventFilter.names;
                    // When the name has no mapping, the original name is kept.
                    String firebaseLoggingName = Combinatorics.toFirebaseLoggingName(str2, EventNames.names, EventNames.loggingNames);
                    if (firebaseLoggingName != null) {
                        str2 = firebaseLoggingName;
                    }
                    bundle2.putString("events", str2);
                    ((k_2) progressDialog.sender).m(2, bundle2);
                    break;
                }
                break;
            default:
                // A null first string or a filtered name drops the event without forwarding
                // anything.
                if (str != null && !EventFilter.names.contains(str2)) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("name", str2);
                    bundle3.putLong("timestampInMillis", j10);
                    bundle3.putBundle("params", bundle);
                    ((k_2) ((IncludedLayouts) obj).sender).m(3, bundle3);
                    break;
                }
                break;
        }
    }
}
