package coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.appcompat.widget.r2_2;

import state.WrappedSavedState;

/**
 * Saved state that keeps a sparse array of parcelable states keyed by int.
 */
public final class SparseSavedState extends WrappedSavedState {

    /**
     * Maps int keys to Parcelable values. When null, it is written as an empty array.
     */
    public SparseArray counter;

    public static final Parcelable.Creator<SparseSavedState> CREATOR = new r2_2(2);

    public SparseSavedState(final Parcel source, final ClassLoader loader) {
        super(source, loader);

        // Read the size
        final int size = source.readInt();

        // Read the keys
        final int[] keys = new int[size];
        // readIntArray needs an array of exactly the written length, which is why the size is read
        // first.
        source.readIntArray(keys);

        // Read the values
        final Parcelable[] parcelables = source.readParcelableArray(loader);

        // Keys come from keyAt in ascending order, so each append lands at the end.
        this.counter = new SparseArray<>(size);

        for (int i = 0; i < size; i++) {
            this.counter.append(keys[i], parcelables[i]);
        }
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        // The super state is written ahead of the size, matching the order the reading constructor
        // expects after super.
        out.writeParcelable(this.superState, flags);

        final int size;
        if (this.counter != null) {
            size = this.counter.size();
        } else {
            size = 0;
        }

        // Write the size of the array
        out.writeInt(size);

        // Write the keys
        final int[] keys = new int[size];

        // Write the values
        final Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.counter.keyAt(i);
            values[i] = (Parcelable) this.counter.valueAt(i);
        }

        out.writeIntArray(keys);
        out.writeParcelableArray(values, flags);
    }
}
