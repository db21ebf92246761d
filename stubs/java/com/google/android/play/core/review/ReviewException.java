package com.google.android.play.core.review;

/** Stand-in for Play in-app review: a failed review request (the stand-in never fails). */
public final class ReviewException extends Exception {
    private final int errorCode;

    public ReviewException(int errorCode) {
        super("Review error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
