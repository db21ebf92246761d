/*
 * Slider state saved across view recreation: range bounds, the list of thumb values, the step size
 * and a focus flag. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, after the superclass state. Reordering either side without the other would restore wrong
 * values.
 */
package app.slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import app.savedstate.SavedStateCreator;

public final class SliderSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SliderSavedState> CREATOR = new SavedStateCreator(25);
    public float valueFrom;
    public float valueTo;
    public ArrayList values;
    public float stepSize;
    public boolean hasFocus;

    public SliderSavedState(Parcel parcel) {
        super(parcel);
        valueFrom = parcel.readFloat();
        valueTo = parcel.readFloat();
        ArrayList arrayList = new ArrayList();
        this.values = arrayList;
        // Values come back as a list, with Float's class loader used to resolve each element.
        parcel.readList(arrayList, Float.class.getClassLoader());
        stepSize = parcel.readFloat();
        // Focus is stored as a one-element boolean array, so only index 0 is read back.
        hasFocus = parcel.createBooleanArray()[0];
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(valueFrom);
        parcel.writeFloat(valueTo);
        parcel.writeList(values);
        parcel.writeFloat(stepSize);
        parcel.writeBooleanArray(new boolean[]{hasFocus});
    }
}
