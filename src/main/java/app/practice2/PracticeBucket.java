/*
 * Pairs a bucket number with a long interval as an immutable value compared on both fields.
 */
package app.practice2;

public final class PracticeBucket {
	public final int number;
	public final long interval;

	public PracticeBucket(int number, long interval) {
		this.number = number;
		this.interval = interval;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PracticeBucket)) return false;
		PracticeBucket that = (PracticeBucket) o;
		return this.number == that.number && this.interval == that.interval;
	}

	@Override
	public int hashCode() {
		int result = this.number;
		// Folds the 64-bit interval into an int by XOR of its high and low halves, as
		// Long.hashCode does, so intervals that differ only in their upper 32 bits still hash
		// apart.
		result = 31 * result + (int) (this.interval ^ (interval >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "PracticeBucket(number=" + number + ", interval=" + interval + ")";
	}
}
