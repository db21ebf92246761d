/*
 * Adds nothing to RecyclerView.ViewHolder; the constructor only hands the row view to it.
 */
package androidx.recyclerview.widget;

import android.view.View;

/**
 * RecyclerView.ViewHolder under the short name the app's holders and adapters were written
 * against.
 */
public class q1_2 extends RecyclerView.ViewHolder {
    public q1_2(View itemView) {
        super(itemView);
    }
}
