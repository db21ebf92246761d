/*
 * View inflated from a layout and tinted with the theme's primary color: a mostly opaque
 * background plus a strip that fades to transparent. It starts fully transparent. dismissTask
 * fades it out and removes it, and detaching cancels both the running animation and any pending
 * dismissTask.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calvoza.releam.R;

public final class TourView extends FrameLayout {
    // Fades the view out and then removes it from its parent.
    public final TourViewRunnable dismissTask;

    public TourView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tour_view, this, true);
        // A high Z keeps it drawn above sibling views with lower elevation, and the null outline
        // provider stops it casting a shadow.
        setTranslationZ(100.0f);
        setOutlineProvider(null);
        setAlpha(0.0f);
        // The 300 ms duration is set on the view's ViewPropertyAnimator, so later animate() calls
        // on this view reuse it unless changed.
        animate().setDuration(300L);
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        int primary = value.data;
        // Mostly opaque primary color for the background, fading to transparent in the gradient strip.
        int solid = Color.argb(229, Color.red(primary), Color.green(primary), Color.blue(primary));
        // With primary 0xFF3366CC, solid is 0xE53366CC (alpha 229 of 255) and clear is 0x003366CC;
        // both share the same RGB, so the fade keeps the hue.
        int clear = Color.argb(0, Color.red(primary), Color.green(primary), Color.blue(primary));
        findViewById(R.id.background).setBackgroundColor(solid);
        View gradient = findViewById(R.id.gradient);
        int[] colors = {solid, clear};
        // BOTTOM_TOP puts solid at the bottom edge of the strip and clear at the top.
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        gradient.setBackground(new GradientDrawable(orientation, colors));
        this.dismissTask = new TourViewRunnable(this, 1);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Detaching cancels the running animation and removes dismissTask if it was posted, so
        // neither acts on a view that has left the window.
        animate().cancel();
        removeCallbacks(this.dismissTask);
        super.onDetachedFromWindow();
    }
}
