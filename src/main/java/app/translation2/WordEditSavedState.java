/*
 * Holds the state of the word-editing view across recreation: word text, language code, an image
 * flag and an image name. writeToParcel writes the view's super state first, then the four fields,
 * and the Parcel constructor reads them back in exactly that order; changing either order breaks
 * restoring.
 */
package app.translation2;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.savedstate.SavedStateCreator;
import w8.Checks;

public final class WordEditSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<WordEditSavedState> CREATOR = new SavedStateCreator(29);
    public String wordText;
    public String languageCode;
    public boolean hasImage;
    public String imageName;


    /**
     * A new state on top of the view's own state superState; the fields are set by the caller.
     */
    public WordEditSavedState(Parcelable superState) {
        super(superState);
    }

    public WordEditSavedState(Parcel parcel) {
        super(parcel);
        Checks.checkParameterNotNull(parcel, "source");
        this.wordText = parcel.readString();
        this.languageCode = parcel.readString();
        // The boolean travels as an int: true is written as 1, and any non-zero value reads back
        // as true.
        this.hasImage = parcel.readInt() != 0;
        this.imageName = parcel.readString();
    }

    @Override // android.view.View.BaseSavedState, android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        Checks.checkParameterNotNull(parcel, "out");
        // The super state must come first, matching super(parcel) in the reading constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.wordText);
        parcel.writeString(this.languageCode);
        parcel.writeInt(this.hasImage ? 1 : 0);
        parcel.writeString(this.imageName);
    }
}
