/*
 * Carries eight text fields of one word through an Android Parcel. writeToParcel writes them in a
 * fixed order. The static CREATOR, a WordCreator, rebuilds an instance through the Parcel
 * constructor, which reads them back in that same order, so both sides must always change
 * together.
 */
package app.internetimage;

import android.os.Parcel;
import android.os.Parcelable;

import app.text.ItemCollection;
import w8.Checks;

public final class SavedWord extends ItemCollection implements Parcelable {
    public static final WordCreator CREATOR = new WordCreator();
    public String text;
    public String translation;
    public String pronunciation;
    public String example;
    public String category;
    public String source;
    public String notes;
    public String language;

    /**
     * An empty result; parseHits fills the fields from one search hit.
     */
    public SavedWord() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field on only one side shifts every later value into the wrong field.
     */
    public SavedWord(Parcel parcel) {
        this.text = parcel.readString();
        this.translation = parcel.readString();
        this.pronunciation = parcel.readString();
        this.example = parcel.readString();
        this.category = parcel.readString();
        this.source = parcel.readString();
        this.notes = parcel.readString();
        this.language = parcel.readString();
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true here because only strings
        // are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // A null parcel fails here before any field is written. Null field values are written as
        // they are and read back as null.
        Checks.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.text);
        parcel.writeString(this.translation);
        parcel.writeString(this.pronunciation);
        parcel.writeString(this.example);
        parcel.writeString(this.category);
        parcel.writeString(this.source);
        parcel.writeString(this.notes);
        parcel.writeString(this.language);
    }
}
