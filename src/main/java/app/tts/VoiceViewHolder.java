/*
 * Keeps one inflated voice-row binding, whose root view goes to RecyclerView.ViewHolder, plus the
 * adapter that created it, which the row's click listeners take from the holder.
 */
package app.tts;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemDialogTtsSettingsVoiceBinding;

public final class VoiceViewHolder extends RecyclerView.ViewHolder {
    public final VoiceSettingsAdapter adapter;
    public final ItemDialogTtsSettingsVoiceBinding binding;

    public VoiceViewHolder(VoiceSettingsAdapter voiceSettingsAdapter, ItemDialogTtsSettingsVoiceBinding itemDialogTtsSettingsVoiceBinding) {
        super(itemDialogTtsSettingsVoiceBinding.getRoot());
        this.adapter = voiceSettingsAdapter;
        this.binding = itemDialogTtsSettingsVoiceBinding;
    }
}
