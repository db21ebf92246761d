package app.tts;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemDialogTtsSettingsVoiceBinding;

import com.calvoza.releam.R;

import app.text.SectionListAdapterBase;

import app.topic.ImportAction;

import java.util.List;

import text.SelectableItem;

/**
 * Lists voices; every tap passes the row's voiceName to the presenter.
 */
public final class VoiceSettingsAdapter extends SectionListAdapterBase {
    public final kotlin.jvm.functions.Function1 presenter;

    /**
     * The ImportAction given here is the presenter for every row.
     */
    public VoiceSettingsAdapter(ImportAction importAction) {
        this.presenter = importAction;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VoiceViewHolder voiceViewHolder = (VoiceViewHolder) viewHolder;
        VoiceSettingsItem voiceSettingsItem = (VoiceSettingsItem) getItem(position);
        // A null item leaves the recycled row's views as they were last bound.
        if (voiceSettingsItem != null) {
            ItemDialogTtsSettingsVoiceBinding itemDialogTtsSettingsVoiceBinding = voiceViewHolder.binding;
            itemDialogTtsSettingsVoiceBinding.nameText.setText(voiceSettingsItem.displayName);
            // New listeners on every bind keep them tied to the item now shown in this recycled
            // holder.
            itemDialogTtsSettingsVoiceBinding.playButton.setOnClickListener(new VoiceOptionClickListener(voiceSettingsItem, voiceViewHolder.adapter, voiceViewHolder, 0));
            itemDialogTtsSettingsVoiceBinding.getRoot().setOnClickListener(new VoiceOptionClickListener(voiceSettingsItem, voiceViewHolder.adapter, voiceViewHolder, 1));
            View view = itemDialogTtsSettingsVoiceBinding.playButton;
            boolean inProgress = voiceSettingsItem.progress;
            // The play button uses 4 (invisible) so it keeps its space; the progress view uses 8
            // (gone).
            view.setVisibility(inProgress ? 4 : 0);
            View view2 = itemDialogTtsSettingsVoiceBinding.volumeProgress;
            w8.Checks.checkNotNullExpressionValue(view2, "volumeProgress");
            view2.setVisibility(inProgress ? 0 : 8);
            itemDialogTtsSettingsVoiceBinding.selectionIndicator.setActivated(voiceSettingsItem.selected);
            itemDialogTtsSettingsVoiceBinding.languageText.setText(voiceSettingsItem.displayLanguage);
            boolean networkRequired = voiceSettingsItem.networkConnectionRequired;
            // Network voices hide the language and show the internet notice; the two views are
            // always opposite.
            itemDialogTtsSettingsVoiceBinding.languageText.setVisibility(networkRequired ? 8 : 0);
            View view3 = itemDialogTtsSettingsVoiceBinding.requiresInternetConnection;
            w8.Checks.checkNotNullExpressionValue(view3, "requiresInternetConnection");
            view3.setVisibility(networkRequired ? 0 : 8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        w8.Checks.checkNotNullParameter(recyclerView, "parent");
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        ItemDialogTtsSettingsVoiceBinding inflatedBinding = (ItemDialogTtsSettingsVoiceBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.item_dialog_tts_settings_voice, recyclerView, false);
        w8.Checks.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        return new VoiceViewHolder(this, inflatedBinding);
    }

    /** Shows these voices in place of the current ones. */
    public final void submitItems(List voices) {
        setItems(voices);
    }

    /** The voices shown, in list order. */
    public final List currentItems() {
        return items;
    }

    /** Selects the voice at position and no other. */
    public final void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            ((SelectableItem) items.get(i)).selected = i == position;
        }
        notifyDataSetChanged();
    }

    /** Redraws the row at position after its play button was tapped, so it shows its progress. */
    public final void selectPosition(int position) {
        notifyItemChanged(position);
    }

    /** A row was tapped: its voice, now previewed, becomes the selected one. */
    public final void playVoice(int position) {
        selectItem(position);
    }

    /** The selected voice, or null when none is. */
    public final SelectableItem selectedItem() {
        for (Object row : items) {
            if (((SelectableItem) row).selected) {
                return (SelectableItem) row;
            }
        }
        return null;
    }

    /** A preview ended: no row shows progress any more. */
    public final void refresh() {
        for (Object row : items) {
            ((VoiceSettingsItem) row).progress = false;
        }
        // A range change keeps the rows' adapter positions, which a row tap reads right after.
        notifyItemRangeChanged(0, items.size());
    }
}
