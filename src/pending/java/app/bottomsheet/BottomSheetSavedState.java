/*
 * Parcels five bottom sheet settings: one constructor copies them from a BottomSheetBehavior,
 * writeToParcel writes them, and the Parcel constructor reads them back.
 */
package app.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.appcompat.widget.r2_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import o0.b_2;

public final class BottomSheetSavedState extends b_2 {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new r2_2(8);
    public final boolean fitToContents;
    public final boolean hideable;
    public final int peekHeight;
    public final boolean skipCollapsed;
    public final int state;


    public BottomSheetSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // Read order must match writeToParcel: state, peekHeight, then the three flags stored as
        // ints, where only 1 reads as true.
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        this.hideable = parcel.readInt() == 1;
        this.fitToContents = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field i goes ahead of the five ints; the Parcel constructor calls super(parcel, loader)
        // before its own reads, so that call must consume it.
        parcel.writeParcelable(this.i, flags);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public BottomSheetSavedState(AbsSavedState superState, BottomSheetBehavior behavior) {
        super(superState);
        this.state = behavior.F;
        this.peekHeight = behavior.d;
        this.hideable = behavior.b;
        this.fitToContents = behavior.C;
        this.skipCollapsed = behavior.D;
    }
}
