/*
 * Reports how many parameters a callable accepts.
 */
package app.reflection;

public interface HasArity {
    int getArity();
}
