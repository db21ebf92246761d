/*
 * Handles taps in a voice row of VoiceSettingsAdapter, which binds kind 0 to the play button and
 * kind 1 to the whole row. Both kinds mark the item as in progress and pass its voiceName to the
 * adapter's presenter. They differ in what the adapter redraws afterwards.
 */
package app.tts;

import android.view.View;

public final class VoiceOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final VoiceSettingsItem item;
    public final VoiceSettingsAdapter adapter;
    public final VoiceViewHolder holder;

    public VoiceOptionClickListener(VoiceSettingsItem voiceSettingsItem, VoiceSettingsAdapter voiceSettingsAdapter, VoiceViewHolder voiceViewHolder, int kind) {
        this.kind = kind;
        this.item = voiceSettingsItem;
        this.adapter = voiceSettingsAdapter;
        this.holder = voiceViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String voiceName;
        int kind = this.kind;
        VoiceViewHolder viewHolder = this.holder;
        VoiceSettingsAdapter voiceSettingsAdapter = this.adapter;
        VoiceSettingsItem voiceSettingsItem = this.item;
        switch (kind) {
            case 0:
                w8.Checks.checkNotNullParameter(voiceSettingsItem, "$item");
                w8.Checks.checkNotNullParameter(voiceSettingsAdapter, "this$0");
                w8.Checks.checkNotNullParameter(viewHolder, "this$1");
                // Set before the redraw, so the rebound row hides the play button and shows the
                // progress indicator.
                voiceSettingsItem.progress = true;
                // Only this row is redrawn, and the selection stays as it was.
                voiceSettingsAdapter.selectPosition(viewHolder.getAdapterPosition());
                kotlin.jvm.functions.Function1 presenter = voiceSettingsAdapter.presenter;
                voiceName = voiceSettingsItem.voiceName;
                presenter.invoke(voiceName);
                return;
            default:
                w8.Checks.checkNotNullParameter(voiceSettingsItem, "$item");
                w8.Checks.checkNotNullParameter(voiceSettingsAdapter, "this$0");
                w8.Checks.checkNotNullParameter(viewHolder, "this$1");
                voiceSettingsItem.progress = true;
                kotlin.jvm.functions.Function1 voicePresenter = voiceSettingsAdapter.presenter;
                voiceName = voiceSettingsItem.voiceName;
                voicePresenter.invoke(voiceName);
                // refresh clears progress on every item, including the one just marked, and
                // playVoice then selects the tapped row alone. For example, a tap on row 2 of 4
                // leaves only row 2 selected and no row in progress.
                voiceSettingsAdapter.refresh();
                voiceSettingsAdapter.playVoice(viewHolder.getAdapterPosition());
                return;
        }
    }
}
