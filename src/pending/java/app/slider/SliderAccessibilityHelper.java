/*
 * Exposes each thumb of a slider to accessibility services as a virtual view, with each view id
 * equal to the thumb's index in getValues. Hit testing and node bounds both use the thumb bounds
 * written into one shared rectangle. Scroll actions move a thumb by a step scaled to the range.
 * Set-progress actions apply a given value. Each accepted change redraws the slider and refreshes
 * that virtual view's node.
 */
package app.slider;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.slider.Slider;
import com.calvoza.releam.R;

import java.util.ArrayList;
import java.util.List;

public final class SliderAccessibilityHelper extends p0.TouchExplorationHelper {
    public final BaseSlider slider;
    /**
     * Scratch rectangle that every getThumbBounds call overwrites; it is read right after each
     * call and never kept.
     */
    public final Rect hitRect = new Rect();

    public SliderAccessibilityHelper(Slider slider) {
        super(slider);
        this.slider = slider;
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        // The lowest index whose bounds contain the point wins, so overlapping thumbs report the
        // first one; -1 means no thumb was hit.
        int index = 0;
        while (index < slider.getValues().size()) {
            Rect rect = hitRect;
            slider.getThumbBounds(index, rect);
            if (rect.contains((int) x, (int) y)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        // One virtual view per value, so ids run from 0 to size minus 1.
        for (int index = 0; index < slider.getValues().size(); index++) {
            arrayList.add(index);
        }
    }

    @Override
    public final boolean onPerformActionForVirtualView(int index, int action, Bundle bundle) {
        BaseSlider slider = this.slider;
        if (!slider.isEnabled()) {
            return false;
        }
        boolean handled = false;
        // 4096 and 8192 are the scroll-forward and scroll-backward actions, which go to the step
        // logic below.
        if (action != 4096 && action != 8192) {
            if (action == android.R.id.accessibilityActionSetProgress) {
                // Needs the progress argument, and nothing is redrawn unless setThumbValue accepts
                // the value.
                if (bundle != null && bundle.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE") &&
                        slider.setThumbValue(index, bundle.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"))) {
                    slider.onThumbValueChanged();
                    slider.postInvalidate();
                    invalidateVirtualView(index);
                    handled = true;
                }
                return handled;
            }
            return false;
        }
        float step = slider.stepSize;
        // A step size of 0 is treated as a step of 1.
        if (step == 0.0f) {
            step = 1.0f;
        }
        // Keep the number of accessibility steps across the range at about 20
        float stepCount = (slider.valueTo - slider.valueFrom) / step;
        // Example: range 0–100 with step 1 gives 100 steps, so the step becomes 1 × round(5) = 5.
        // With 25 steps, round(1.25) = 1 leaves the step unchanged.
        if (!(stepCount <= 20)) {
            step *= (float) Math.round(stepCount / 20);
        }
        if (action == 8192) {
            step = -step;
        }
        // In right-to-left layouts the direction flips again, so scroll-backward then raises the
        // value.
        if (slider.isRtl()) {
            step = -step;
        }
        float floatValue = ((Float) slider.getValues().get(index)).floatValue() + step;
        float valueFrom = slider.getValueFrom();
        float valueTo = slider.getValueTo();
        // Clamps the new value into the range, so repeated scrolling stops at either end.
        if (floatValue < valueFrom) {
            floatValue = valueFrom;
        } else if (floatValue > valueTo) {
            floatValue = valueTo;
        }
        if (slider.setThumbValue(index, floatValue)) {
            slider.onThumbValueChanged();
            slider.postInvalidate();
            invalidateVirtualView(index);
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onPopulateNodeForVirtualView(int index, k0.NodeInfoWrapper node) {
        node.addAction(k0.NodeAction.ACTION_SET_PROGRESS);
        BaseSlider slider = this.slider;
        List<Float> values = slider.getValues();
        float floatValue = values.get(index).floatValue();
        float valueFrom = slider.getValueFrom();
        float valueTo = slider.getValueTo();
        // Scroll actions are offered only while the slider is enabled and the thumb is not already
        // at that end of the range.
        if (slider.isEnabled()) {
            if (floatValue > valueFrom) {
                node.addActionById(8192);
            }
            if (floatValue < valueTo) {
                node.addActionById(4096);
            }
        }
        // Type 1 is the float range type, carrying the bounds and the current value.
        AccessibilityNodeInfo.RangeInfo rangeInfo = AccessibilityNodeInfo.RangeInfo.obtain(1, valueFrom, valueTo, floatValue);
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        accessibilityNodeInfo.setRangeInfo(rangeInfo);
        node.setClassName(SeekBar.class.getName());
        StringBuilder builder = new StringBuilder();
        if (slider.getContentDescription() != null) {
            builder.append(slider.getContentDescription());
            builder.append(",");
        }
        // Start and end labels appear only with several thumbs. The last index gets the end label,
        // index 0 the start label, and middle thumbs none, followed by the formatted value. With
        // one thumb the description is at most the content description plus a comma.
        if (values.size() > 1) {
            builder.append(index == slider.getValues().size() - 1 ? slider.getContext().getString(R.string.material_slider_range_end) : index == 0 ? slider.getContext().getString(R.string.material_slider_range_start) : "");
            builder.append(slider.formatValue(floatValue));
        }
        accessibilityNodeInfo.setContentDescription(builder.toString());
        Rect rect = hitRect;
        slider.getThumbBounds(index, rect);
        accessibilityNodeInfo.setBoundsInParent(rect);
    }
}
