/*
 * Enlarges the target view's touch area by a fixed number of pixels on every side once layout has
 * placed it.
 */
package app.text;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

public final class TouchAreaExpander implements View.OnLayoutChangeListener {
    public final View target;
    public final int expandPx;

    public TouchAreaExpander(ImageView imageView, int expandPx) {
        this.target = imageView;
        this.expandPx = expandPx;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself, so this runs only on the first layout change.
        view.removeOnLayoutChangeListener(this);
        Rect rect = new Rect();
        View target = this.target;
        target.getHitRect(rect);
        rect.left -= this.expandPx;
        rect.right += this.expandPx;
        rect.top -= this.expandPx;
        // For example, hit rect 20,30,60,70 with expandPx 10 becomes 10,20,70,80; the delegate is
        // set on the view that received the layout callback.
        rect.bottom += this.expandPx;
        view.setTouchDelegate(new TouchDelegate(rect, target));
    }
}
