/*
 * Plain two-constant enum with no fields; values are compared directly.
 */
package app.practice2;

/**
 * Where a practice card stands: not answered yet, or done.
 */
public enum CardState {
	VACANT,
	FINISHED
}
