package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.clicks.ErrorSavedState;

/**
 * Parcelable creator of the views' saved states, chosen by kind: 28 builds an ErrorSavedState.
 */
public final class SavedStateCreator implements Parcelable.Creator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 28:
                return new ErrorSavedState(source);
            default:
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 28:
                return new ErrorSavedState[size];
            default:
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }
}
