package com.google.android.play.core.review;

/** Stand-in for Play in-app review: the token of a review flow; it carries nothing. */
public final class ReviewInfo {
    ReviewInfo() {
    }
}
