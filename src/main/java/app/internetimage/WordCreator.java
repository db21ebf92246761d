/*
 * Lets Android rebuild SavedWord objects from a Parcel through SavedWord's Parcel constructor, and
 * create SavedWord arrays of a requested length.
 */
package app.internetimage;

import android.os.Parcel;
import android.os.Parcelable;

import w8.Checks;

public final class WordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Checks.checkNotNullParameter(parcel, "parcel");
        return new SavedWord(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SavedWord[i];
    }
}
