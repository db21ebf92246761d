package app.database;

import androidx.lifecycle.m0_2;

import app.backup.ui.BackupInfo;

import kotlinx.coroutines.internal.u_2;

import context.h_2;
import context.i_2;

import z8.p_2;

/**
 * One class holds nine two-argument functions chosen by index; c() switches on that index.
 */
public final class FoldFunction extends a9.f_2 implements p_2 {
	public static final FoldFunction BY_FIRST_VALUE = new FoldFunction(0);
	public static final FoldFunction BY_VERSION = new FoldFunction(1);
	public static final FoldFunction JOIN_ELEMENTS = new FoldFunction(2);
	public static final FoldFunction FOLD_INTO_CONTEXT = new FoldFunction(3);
	public static final FoldFunction PLUS_CONTEXT = new FoldFunction(4);
	public static final FoldFunction KEEP_FLAG = new FoldFunction(5);
	public static final FoldFunction KEEP_ACCUMULATOR = new FoldFunction(6);
	public static final FoldFunction DISCARD = new FoldFunction(7);
	public static final FoldFunction KEEP_STATE = new FoldFunction(8);
	public final int index;

	public FoldFunction(int index) {
		super(2);
		this.index = index;
	}

	@Override
	public final Object c(Object first, Object second) {
		int index = this.index;
		switch (index) {
			case 0:
				{
					int[] left = (int[]) first;
					int[] right = (int[]) second;
					// Only element 0 of each array is compared, so both arrays need at least one
					// element.
					return w8.Checks.compare(left[0], right[0]);
				}
			case 1:
				{
					BackupInfo left = (BackupInfo) first;
					BackupInfo right = (BackupInfo) second;
					return w8.Checks.compare(left.version, right.version);
				}
			case 2:
				{
					String accumulator = (String) first;
					s8.f_2 element = (s8.f_2) second;
					// The separator is skipped for the first element; for example, "" and a give
					// "a", then b gives "a, b".
					return accumulator.length() == 0 ? element.toString() : accumulator + ", " + element;
				}
			case 3:
				// Cases 3 and 4 swap the arguments: second is the element and first is the
				// accumulator.
				return this.combine((s8.f_2) second, (h_2) first);
			case 4:
				return this.combine((s8.f_2) second, (h_2) first);
			case 5:
				{
					boolean value = (Boolean) first;
					return value;
				}
			case 6:
				return first;
			case 7:
				a1.e_2.z(first);
				return null;
			default:
				{
					// Index 8 and any other unlisted index return first unchanged, cast to u_2.
					u_2 state = (u_2) first;
					return state;
				}
		}
	}

	// Adds the element to the accumulated context; mode 3 keeps the interceptor element last.
	public final h_2 combine(s8.f_2 element, h_2 accumulator) {
		h_2 result = element;
		switch (this.index) {
			case 3:
				{
					h_2 remaining = accumulator.d(element.getKey());
					i_2 empty = i_2.i;
					// When remaining is i_2.i, the result is the element alone.
					if (remaining != empty) {
						m0_2 interceptorKey = m0_2.Y;
						s8.e_2 interceptor = (s8.e_2) remaining.g(interceptorKey);
						if (interceptor == null) {
							result = new s8.c_2(element, remaining);
						} else {
							h_2 rest = remaining.d(interceptorKey);
							// With nothing left besides the interceptor, the result pairs the
							// interceptor with the element; otherwise the element and rest nest
							// inside it.
							result = rest == empty ? new s8.c_2(interceptor, element) : new s8.c_2(interceptor, new s8.c_2(element, rest));
						}
					}

					return result;
				}
			default:
				// Every index other than 3 defers to accumulator.c(element).
				return accumulator.c(element);
		}
	}
}
