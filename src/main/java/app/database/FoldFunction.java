/*
 * Supplies small comparison and fold operations for sorting and for coroutine contexts: index 0
 * orders int arrays, 1 orders BackupInfo objects by version, 2 renders context elements as text, 3
 * and 4 merge an element into a context, and 5 to 8 return their first argument or null. Fold
 * modes take the accumulator first and the element second, and FunctionComparator wraps the
 * compare modes.
 */
package app.database;

import app.backup.ui.BackupInfo;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * One class holds nine two-argument functions chosen by index; invoke() switches on that index.
 */
public final class FoldFunction extends Lambda implements Function2 {
	public static final FoldFunction BY_FIRST_VALUE = new FoldFunction(0);
	public static final FoldFunction BY_VERSION = new FoldFunction(1);
	public static final FoldFunction JOIN_ELEMENTS = new FoldFunction(2);
	public static final FoldFunction FOLD_INTO_CONTEXT = new FoldFunction(3);
	public static final FoldFunction PLUS_CONTEXT = new FoldFunction(4);
	public static final FoldFunction KEEP_FLAG = new FoldFunction(5);
	public static final FoldFunction KEEP_ACCUMULATOR = new FoldFunction(6);
	public static final FoldFunction DISCARD = new FoldFunction(7);
	public static final FoldFunction KEEP_STATE = new FoldFunction(8);
	/**
	 * Fixed at construction; both invoke and combine switch on it.
	 */
	public final int index;

	public FoldFunction(int index) {
		super(2);
		this.index = index;
	}

	@Override
	public final Object invoke(Object first, Object second) {
		int index = this.index;
		switch (index) {
			case 0:
				{
					int[] left = (int[]) first;
					int[] right = (int[]) second;
					// Only element 0 of each array is read; an empty array throws
					// ArrayIndexOutOfBoundsException.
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
					CoroutineContext.Element element = (CoroutineContext.Element) second;
					// Skips the separator for the first element: "" and A give "A", then "A" and B
					// give "A, B".
					return accumulator.length() == 0 ? element.toString() : accumulator + ", " + element;
				}
			case 3:
				// Arguments are swapped because combine takes the element before the accumulator.
				return this.combine((CoroutineContext.Element) second, (CoroutineContext) first);
			case 4:
				return this.combine((CoroutineContext.Element) second, (CoroutineContext) first);
			case 5:
				{
					boolean value = (Boolean) first;
					return value;
				}
			case 6:
				return first;
			case 7:
				return null;
			default:
				{
					// Index 8 and any other unlisted index return first unchanged, (a coroutines ThreadState).
					Object state = first;
					return state;
				}
		}
	}

	// Adds the element to the accumulated context; mode 3 keeps the interceptor element last.
	public final CoroutineContext combine(CoroutineContext.Element element, CoroutineContext accumulator) {
		CoroutineContext result = element;
		switch (this.index) {
			case 3:
				{
					// Dropping any element with the same key lets the new element replace it
					// instead of appearing twice.
					CoroutineContext remaining = accumulator.minusKey(element.getKey());
					EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
					// When remaining is empty, the result is the element alone.
					if (remaining != empty) {
						ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
						ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(interceptorKey);
						if (interceptor == null) {
							result = new CombinedContext(remaining, element);
						} else {
							CoroutineContext rest = remaining.minusKey(interceptorKey);
							result = rest == empty ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(rest, element), interceptor);
						}
					}

					return result;
				}
			default:
				// Every index other than 3 defers to accumulator.plus(element).
				return accumulator.plus(element);
		}
	}
}
