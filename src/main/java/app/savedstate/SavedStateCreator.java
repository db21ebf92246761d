/*
 * One Parcelable.Creator class for three saved-state types: kind, fixed at construction, picks the
 * class createFromParcel builds and the array newArray makes, so both switches must list the same
 * kinds.
 */
package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import app.clicks.ErrorSavedState;
import app.slider.SliderSavedState;
import app.translation2.WordEditSavedState;

/**
 * Parcelable creator of the views' saved states; kind picks the class (25 SliderSavedState,
 * 28 ErrorSavedState, 29 WordEditSavedState).
 */
public final class SavedStateCreator implements Parcelable.Creator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 25:
                return new SliderSavedState(parcel);
            case 28:
                return new ErrorSavedState(parcel);
            case 29:
                return new WordEditSavedState(parcel);
            default:
                // An unknown kind throws instead of returning null, so a misconfigured creator
                // fails on the first restore.
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Arrays of the concrete class, e.g. kind 28 and size 3 give ErrorSavedState[3].
        switch (kind) {
            case 25:
                return new SliderSavedState[size];
            case 28:
                return new ErrorSavedState[size];
            case 29:
                return new WordEditSavedState[size];
            default:
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }
}
