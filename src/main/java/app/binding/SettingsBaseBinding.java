/*
 * Exposes the views of a settings screen as final fields of an abstract data binding: a toolbar, a
 * topic text, a widget theme radio group and a background transparency slider. A concrete subclass
 * fills them through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.slider.Slider;

public abstract class SettingsBaseBinding extends androidx.databinding.ViewDataBinding {

    public final TextView changeTopic;

    public final LinearLayout llSettings;

    public final RadioGroup rgWidgetTheme;

    public final Slider sbWidgetBackgroundTransparency;

    public final Toolbar toolbar;

    public final TextView tvShowWordsFromSection;

    public SettingsBaseBinding(Object bindingComponent, View root, TextView changeTopic, LinearLayout llSettings, RadioGroup rgWidgetTheme, Slider sbWidgetBackgroundTransparency, Toolbar toolbar, TextView tvShowWordsFromSection) {
        // Zero observable local fields are declared, so the base class sets up no change listeners
        // for this binding.
        super(bindingComponent, root, 0);
        this.changeTopic = changeTopic;
        this.llSettings = llSettings;
        this.rgWidgetTheme = rgWidgetTheme;
        this.sbWidgetBackgroundTransparency = sbWidgetBackgroundTransparency;
        this.toolbar = toolbar;
        this.tvShowWordsFromSection = tvShowWordsFromSection;
    }
}
