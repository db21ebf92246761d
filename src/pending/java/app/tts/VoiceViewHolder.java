package app.tts;

import androidx.recyclerview.widget.q1_2;

import bindings.ItemDialogTtsSettingsVoiceBinding;

/**
 * Keeps the adapter that created it so listeners built during binding can reach that adapter.
 */
public final class VoiceViewHolder extends q1_2 {
    public final VoiceSettingsAdapter adapter;
    public final ItemDialogTtsSettingsVoiceBinding binding;

    public VoiceViewHolder(VoiceSettingsAdapter voiceSettingsAdapter, ItemDialogTtsSettingsVoiceBinding itemDialogTtsSettingsVoiceBinding) {
        super(itemDialogTtsSettingsVoiceBinding.c);
        this.adapter = voiceSettingsAdapter;
        this.binding = itemDialogTtsSettingsVoiceBinding;
    }
}
