package app.database;

import java.util.Comparator;

import app.backup.ui.DriveBackupTask;

import z8.p_2;

/**
 * Delegates to a two-argument p_2 and returns the int value of its Number result.
 */
public final class FunctionComparator implements Comparator {
    public final int kind;
    public final p_2 comparison;

    public FunctionComparator(FoldFunction function, int kind) {
        this.kind = kind;
        this.comparison = function;
    }

    @Override
    public final int compare(Object first, Object second) {
        int kind = this.kind;
        p_2 comparison = this.comparison;
        switch (kind) {
            case 0:
                // Kind 0 and every other kind compare alike; they differ only in the static read
                // done before comparing.
                return ((Number) comparison.c(first, second)).intValue();
            default:
                {
                    // Static field read kept so DriveBackupTask is initialized first.
                    int state = DriveBackupTask.state;
                    return ((Number) comparison.c(first, second)).intValue();
                }
        }
    }
}
