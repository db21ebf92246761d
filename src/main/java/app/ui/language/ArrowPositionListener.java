/*
 * Positions a popup background's arrow once the views have been laid out: on the first layout
 * change the listener removes itself, reads a screen position and writes a new arrowX. The
 * constructor picks the formula, with the View-target constructor setting kind 0 and the fragment
 * constructor setting kind 1.
 */
package app.ui.language;

import android.view.View;

import app.text.PopupBackground;
import app.tts.WordPagerFragment;

/**
 * Moves the popup arrow over the center of its anchor once the layout changes.
 */

public final class ArrowPositionListener implements View.OnLayoutChangeListener
{
    public final int kind;

    public ArrowPositionListener(PopupBackground arrow, int offset, WordPagerFragment fragment, View anchor)
    {
        this.kind = 1;
        this.arrow = arrow;
        this.offset = offset;
        this.target = fragment;
        this.anchor = anchor;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        switch (this.kind)
        {
            case 0:
                {
                    // The listener is removed first, so later layout passes never move the arrow
                    // again.
                    view.removeOnLayoutChangeListener(this);

                    int[] location = new int[2];
                    ((View) this.target).getLocationOnScreen(location);

                    // Offset 300, anchor width 80 and target screen x 100 give 300 + 40 - 100 =
                    // 240.
                    this.arrow.arrowX = (float) this.offset + (float) this.anchor.getWidth() / 2.0F - (float) location[0];
                    this.arrow.updatePath();
                    this.arrow.invalidateSelf();
                }
                return;

            default:
            {
                view.removeOnLayoutChangeListener(this);

                int[] location = new int[2];
                this.anchor.getLocationOnScreen(location);

                // Here the width comes from the fragment's mTtsButton and the screen x from the
                // anchor; offset 300, width 60 and x 50 give 300 + 30 - 50 = 280.
                float relativeAnchorCenter = (float) this.offset + (float) ((WordPagerFragment) this.target)
                        .mTtsButton.getWidth() / (float) 2 - (float) location[0];

                this.arrow.arrowX = relativeAnchorCenter;
                this.arrow.updatePath();
                this.arrow.invalidateSelf();
            }
        }
    }

    public final PopupBackground arrow;
    public final int offset;
    public final View anchor;
    public final Object target;

    public ArrowPositionListener(PopupBackground arrow, int offset, View anchor, View target)
    {
        this.kind = 0;
        this.arrow = arrow;
        this.offset = offset;
        this.anchor = anchor;
        this.target = target;
    }
}
