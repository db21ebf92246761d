/*
 * Base DialogFragment for picking an SD card. setupViews wires the list, the empty and
 * not-available views and the confirm button, which starts disabled. It then either reuses a list
 * of cards restored from saved state or starts an SdCardScanTask. The task hands its result back
 * through fragmentHolder, which sets sdCards and calls updateListVisibility. Subclasses provide
 * showNotAvailable, onSdCardSelected and onCancel, and updateSdCard calls onSdCardSelected only
 * for an accessible card.
 */
package ui.sdcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calvoza.releam.R;

import java.util.ArrayList;

import app.clicks.ClickListener;
import app.practice2.StorageInfo;

public abstract class SdCardDialogBase extends DialogFragment {
    /**
     * Fixed at 0, the same request code that onActivityResult checks.
     */
    public static final int requestCode;

    /**
     * Created once per dialog and passed to SdCardScanTask, which holds it weakly, so a finished
     * scan cannot keep a discarded dialog alive.
     */
    public final FragmentHolder fragmentHolder;

    public TextView emptyView;

    public ListView listView;

    public SdCardAdapter adapter;

    /**
     * Null until a scan finishes or saved state restores it; onSaveInstanceState stores it under
     * SD_CARDS_KEY.
     */
    public ArrayList<StorageInfo> sdCards;

    public TextView notAvailableView;

    public Button confirmButton;

    public boolean fetchStarted;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("SD_CARDS_KEY", this.sdCards);
        super.onSaveInstanceState(outState);
    }

    public abstract void showNotAvailable();

    public abstract void onSdCardSelected(StorageInfo var1);

    public abstract void onCancel();

    public final void setupViews(ListView listView, TextView emptyView, TextView notAvailableView, Button confirmButton, Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so this must run after
        // attachment.
        Context ctx = requireContext();
        this.onCancel();
        ButtonUpdater onSelectListener = new ButtonUpdater(this);
        ButtonUpdater onChangeListener = new ButtonUpdater(this);
        this.adapter = new SdCardAdapter(ctx, false, onSelectListener, onChangeListener);
        this.listView = listView;
        if (listView != null) {
            listView.setAdapter(this.adapter);
        }

        this.emptyView = emptyView;
        this.notAvailableView = notAvailableView;
        if (notAvailableView != null) {
            this.showNotAvailable();
            notAvailableView.setText(R.string.sd_card_dialog_not_available_error);
        }

        this.confirmButton = confirmButton;
        // confirmButton must be non-null here, because it gets its listener before any null check.
        confirmButton.setOnClickListener(new ClickListener(this, 3));
        Button button = this.confirmButton;
        if (button != null) {
            // Confirm stays disabled and faded to 0.24 alpha until
            // ButtonUpdater.enableConfirmButton restores it when a card is selected.
            button.setEnabled(false);
        }

        button = this.confirmButton;
        if (button != null) {
            button.setAlpha(0.24F);
        }

        if (savedInstanceState != null) {
            this.sdCards = (ArrayList<StorageInfo>)(savedInstanceState.getSerializable("SD_CARDS_KEY"));
        }

        // A restored list skips the scan and is shown directly. Otherwise the list arrives later
        // from SdCardScanTask through fragmentHolder.
        if (this.sdCards == null && !this.fetchStarted) {
            (new SdCardScanTask(this.requireContext(), this.fragmentHolder)).execute(new Void[0]);
        } else {
            this.updateListVisibility();
        }
    }

    public final void updateListVisibility() {
        if (this.sdCards != null) {
            ArrayList<StorageInfo> cards = this.sdCards;
            boolean empty;
            if (cards != null) {
                empty = cards.isEmpty();
            } else {
                empty = false;
            }

            // Only a non-empty list shows the ListView and is handed to the adapter. A null or
            // empty list falls through to show the empty view instead.
            if (!empty) {
                View view = this.emptyView;
                if (view != null) {
                    view.setVisibility(8);
                }

                view = this.listView;
                if (view != null) {
                    view.setVisibility(0);
                }

                if (this.adapter != null) {
                    cards = this.sdCards;
                    if (cards != null) {
                        SdCardAdapter sdCardAdapter = this.adapter;
                        sdCardAdapter.sdCards = cards;
                        sdCardAdapter.notifyDataSetChanged();
                    }
                }

                return;
            }
        }

        View view = emptyView;
        if (view != null) {

            view.setVisibility(0);
        }

        view = listView;
        if (view != null) {

            view.setVisibility(8);
        }
    }

    public final void updateSdCard(StorageInfo sdCard) {
        // An inaccessible card only reveals the not-available view; onSdCardSelected is not called
        // for it.
        if (sdCard.isAccessible()) {
            View view = this.notAvailableView;
            if (view != null) {
                view.setVisibility(8);
            }

            this.onSdCardSelected(sdCard);
        } else {
            View view = this.notAvailableView;
            if (view != null) {
                view.setVisibility(0);
            }

        }
    }

    /**
     * -1 is Activity.RESULT_OK; other codes, results or a null intent are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned document URI is read but not used further.
        if (requestCode == 0 && resultCode == -1 && data != null) {
            data.getData();
        }
    }

    public SdCardDialogBase() {
        super();
        this.fragmentHolder = new FragmentHolder(this);
    }

    static {
        requestCode = 0;
    }

}
