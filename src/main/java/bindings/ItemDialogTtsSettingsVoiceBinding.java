/*
 * Holds the six views of one voice row of the speech settings dialog, so the adapter can fill them
 * without view lookups. A generated subclass passes them in once, and the final fields never
 * change afterwards.
 */
package bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of one voice row in the speech settings dialog, with the views VoiceSettingsAdapter
 * reads.
 */
public abstract class ItemDialogTtsSettingsVoiceBinding extends ViewDataBinding {
    public final ImageView selectionIndicator;
    public final TextView nameText;
    public final TextView languageText;
    public final TextView requiresInternetConnection;
    public final ImageButton playButton;
    public final ProgressBar volumeProgress;

    public ItemDialogTtsSettingsVoiceBinding(Object bindingComponent, View root, ImageView selectionIndicator, TextView nameText, TextView languageText, TextView requiresInternetConnection, ImageButton playButton, ProgressBar volumeProgress) {
        // Zero observable fields: the binding watches no variables, so the views change only when
        // code sets them.
        super(bindingComponent, root, 0);
        this.selectionIndicator = selectionIndicator;
        this.nameText = nameText;
        this.languageText = languageText;
        this.requiresInternetConnection = requiresInternetConnection;
        this.playButton = playButton;
        this.volumeProgress = volumeProgress;
    }
}
