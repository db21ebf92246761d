/*
 * Holds one number, kind, set at construction; the second constructor argument is discarded.
 */
package companion;

/**
 * AutoPlayService's companion instance; kind tells which service it was made for, the second
 * value is unused.
 */
public final class PlaybackCompanion {
    public final int kind;

    public PlaybackCompanion(int kind, int unused) {
        this.kind = kind;
    }
}
