/*
 * Two static helpers for keeping lists clear of the soft keyboard. k reports the bottom window
 * inset to a callback whenever insets are applied to root. B pads a RecyclerView's bottom by a
 * given inset or removes that padding, depending on a check it runs.
 */
package com.google.android.gms.internal.measurement;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The keyboard-inset helpers that the list screens call under this short name.
 */
public final class m3_2 {
    private m3_2() {
    }

    /**
     * Hands each bottom inset of root (the keyboard's height while it is open) to onInset.
     */
    public static void k(View root, Function1<? super Integer, ?> onInset) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            onInset.invoke(insets.getSystemWindowInsetBottom());
            // Returns the insets unconsumed, so child views still receive them.
            return insets;
        });
    }

    /**
     * Pads the bottom of list by inset while shown answers true, so its last rows stay above the
     * keyboard; otherwise the padding goes. Returns what shown answered.
     */
    public static boolean B(RecyclerView list, int inset, Function0<?> shown) {
        // shown must return a Boolean; any other result makes this cast throw.
        boolean padded = (Boolean) shown.invoke();
        list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), padded ? inset : 0);
        return padded;
    }
}
