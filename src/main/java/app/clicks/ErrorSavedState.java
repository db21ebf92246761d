/*
 * Carries a view's saved state plus an error display's exception and ErrorState through a Parcel,
 * writing both as Serializable values after the superclass data.
 */
package app.clicks;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.savedstate.SavedStateCreator;

public final class ErrorSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new SavedStateCreator(28);

    public Exception exception;
    public ErrorState state;

    /** Holds the view's own saved state; the error fields are set by the caller. */
    public ErrorSavedState(Parcelable superState) {
        super(superState);
    }

    public ErrorSavedState(Parcel source) {
        super(source);
        // Fields are read back in the order writeToParcel wrote them, exception then state;
        // changing one order without the other breaks restoring.
        this.exception = (Exception) source.readSerializable();
        this.state = (ErrorState) source.readSerializable();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeSerializable(this.exception);
        out.writeSerializable(this.state);
    }
}
