/*
 * List row for a date whose equality, hash and text form all depend only on its timestamp.
 */
package app.text;

public final class DateListItem extends TypedListItem {
    public final long timestamp;

    public DateListItem(long timestamp) {
        super(2);
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateListItem)) {
            return false;
        }
        return this.timestamp == ((DateListItem) obj).timestamp;
    }

    @Override
    public final int hashCode() {
        long timestamp = this.timestamp;
        // Folds the 64-bit value into an int by XOR of its high and low halves, as Long.hashCode
        // does; for example, timestamp 1L << 32 hashes to 1.
        return (int) (timestamp ^ (timestamp >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DateDataHolder(date=");
        sb.append(this.timestamp);
        sb.append(")");
        return sb.toString();
    }
}
