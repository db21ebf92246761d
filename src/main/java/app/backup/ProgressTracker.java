package app.backup;

/**
 * This class tracks the progress of a file operation for a progress dialog.
 */
public final class ProgressTracker {
    /** The current number of tasks completed. */
    public long completed;
    /** The total number of tasks to be completed. */
    public long total;
    /** The progress at the beginning of the current task, as a percentage. */
    public int startPercent;
    /** The number of total bytes of the next task copied. */
    public long completedBytes;
    /** The total number of bytes for the next task. */
    public long totalBytes;
    /** Does the percent count down from the start percent to zero? */
    public boolean reversed;

    /**
     * Add the specified number of tasks to the current total.
     * @param n the number of tasks to add.
     */
    public final void addTotal(int n) {
        total += (long)n;
    }

    /** Get the current percent complete, clamped to 0..100. */
    public final int getPercent() {
        // With no total the result is 0, which also avoids dividing by zero.
        if (total == 0)
            return 0;
        // Example: 2 of 4 tasks done and half the current bytes copied gives 0.5 + 0.25 × 0.5 =
        // 0.625. With startPercent 20 that is 20 + 0.625 × 80 = 70; reversed it is (1 − 0.625) ×
        // 20 = 7.
        double progress = (double)completed / total;
        if (totalBytes != 0)
            progress += (1d / total) * completedBytes / totalBytes;
        int percent = reversed ? (int)((1 - progress) * startPercent) : (int)(startPercent + progress * (100 - startPercent));
        if (percent < 0)
            return 0;
        else if (percent > 100)
            return 100;
        else
            return percent;
    }

    /** Advance the progress counter, and reset the byte count. */
    public final void advanceCompleted() {
        totalBytes = 0;
        completedBytes = 0;
        // completed never exceeds total.
        completed = Math.min(completed + 1, total);
    }

    /** Add the specified number of bytes to the current byte count. */
    public final void addBytes(long n) {
        // Clamped at totalBytes, so with totalBytes 0 the count stays 0.
        completedBytes = Math.min(completedBytes + n, totalBytes);
    }
}
