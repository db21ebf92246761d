package com.google.android.play.core.review;

import android.content.Context;

/**
 * Stand-in for Play in-app review: no Play Store here, so the review flow completes at once
 * without showing a dialog.
 */
public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
