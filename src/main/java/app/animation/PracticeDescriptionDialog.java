/*
 * A dialog fragment where the user sets up a practice: one of six training kinds, which language
 * to show (learn or first), and whether to limit the card count with a slider. show packs the
 * enabled kinds, the language and two flags into arguments. onCreateDialog reads them, disables
 * kinds the topic can't use, restores the choices from saved state or stored preferences, and
 * wraps the inflated layout in a ThemedDialog. The selection helpers keep selectedType,
 * useFirstLanguage and limitCards in step with the views, and onSaveInstanceState writes those
 * three back. On cancel or dismiss the dialog hands control back to the PracticingActivity, which
 * may finish.
 */
package app.animation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.practicing.PracticingActivity;

import java.io.Serializable;

import app.binding.PracticeSettingsBaseBinding;
import app.cache.AppPreferenceManager;
import w8.Checks;
import app.clicks.ClickListener;
import app.dispatch.CallbackDispatcher;
import androidx.fragment.app.FragmentManager;
import app.practice2.Language;
import app.storage2.StorageUtils;
import app.ui.dialog.ThemedDialog;
import kotlin.ranges.RangesKt;

public final class PracticeDescriptionDialog extends DialogFragment {

    public static final int DEFAULT_KIND = 0;

    /**
     * Set in onAttach only if the host implements PracticingCallbacks; onCancel and onDismiss cast
     * it to PracticingActivity.
     */
    public PracticingCallbacks listener;
    /**
     * Key string of the chosen training kind, or null when none is chosen; it is kept even when
     * the matching panel is disabled.
     */
    public String selectedType;
    /**
     * True when the first language is picked, false for the learn language.
     */
    public boolean useFirstLanguage;
    /**
     * True when the card count is limited by the slider, false for all cards.
     */
    public boolean limitCards;

    /**
     * Opens the dialog; the flags say which training kinds the topic allows. forceChoose leaves no
     * kind marked; afterUser keeps the practice open when the dialog is cancelled.
     */
    public static void show(final boolean chooseEnabled, final boolean associationEnabled,
                            final boolean listeningEnabled, final boolean forceChoose,
                            final Language language, final boolean afterUser,
                            final FragmentManager fragmentManager) {
        // These keys must match those read back in onCreateDialog and onCancel; LANGUAGE may hold
        // null, which onCreateDialog handles.
        final Bundle args = new Bundle();
        args.putBoolean("CHOOSE_CORRECT_ANSWER_ENABLED_ARG", chooseEnabled);
        args.putBoolean("REMEMBER_ASSOCIATION_ENABLED_ARG", associationEnabled);
        args.putBoolean("LISTENING_ENABLED_ARG", listeningEnabled);
        args.putBoolean("FORCE_CHOOSE_PRACTICE", forceChoose);
        args.putSerializable("LANGUAGE", language);
        args.putBoolean("AFTER_USER", afterUser);
        final PracticeDescriptionDialog dialog = new PracticeDescriptionDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, "PracticeDescriptionDialog");
    }

    /**
     * The listener is set only when the context implements PracticingCallbacks. Otherwise it
     * stays null, and onCancel and onDismiss then do nothing.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PracticingCallbacks) {
            listener = (PracticingCallbacks) context;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three selection fields are the only values saved in this method; onCreateDialog
        // reads each back when savedInstanceState is non-null instead of going to preferences.
        outState.putBoolean("SELECTED_LANGUAGE_KEY", useFirstLanguage);
        outState.putString("SELECTED_TYPE_KEY", selectedType);
        outState.putBoolean("SELECTED_LIMIT_CARDS_KEY", limitCards);
    }

    /**
     * Builds the whole dialog in a fixed order. It chooses the kind, configures the three kinds
     * that may be disabled and wires the six kind panels. It then sets up the two language rows,
     * the card limit and slider, and finally the ThemedDialog. Each choice comes from saved state
     * when the fragment is being recreated, and from preferences or arguments on a fresh open.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(requireContext());
        // Inflated with no parent; the root becomes the ThemedDialog's custom view at the end.
        final PracticeSettingsBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_free_practice_description, null, false);
        if (savedInstanceState == null) {
            // With FORCE_CHOOSE_PRACTICE set, nothing is marked and selectedType stays null, so
            // the user must pick a kind. setSelectedType runs before the dialog exists here, so it
            // changes the marks but not the action button.
            if (!requireArguments().getBoolean("FORCE_CHOOSE_PRACTICE")) {
                setSelectedType(binding, AppPreferenceManager.getTrainingKind(requireContext()));
            }
        } else {
            setSelectedType(binding, savedInstanceState.getString("SELECTED_TYPE_KEY"));
        }
        // The repetition explanation starts collapsed to two lines with a down arrow, and the
        // frame's clicks go to a ClickListener with code 10.
        binding.repetitionExplanation.setMaxLines(2);
        binding.repetitionExplanationArrow.setImageResource(R.drawable.ic_outline_arrow_down_white_24dp);
        binding.frame.setOnClickListener(new ClickListener(binding, 10));

        final TextView choosingDescription = binding.choosingDescription;
        choosingDescription.setText(getString(R.string.choose_correct_answer_explanation, "4"));
        final boolean choosingEnabled = requireArguments().getBoolean("CHOOSE_CORRECT_ANSWER_ENABLED_ARG");
        final View thirdPanel = binding.choosingItem;
        // A kind that can't be used shows its error text in the error color, dims its icon and
        // title to 0.32 alpha and disables its panel; setSelectedType checks isEnabled on that
        // panel before marking it.
        if (!choosingEnabled) {
            choosingDescription.setText(getString(R.string.choose_correct_answer_error, "4"));
            choosingDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color));
            binding.choosingIcon.setAlpha(0.32f);
            binding.choosingTitle.setAlpha(0.32f);
            thirdPanel.setEnabled(false);
        }

        final boolean associationEnabled = requireArguments().getBoolean("REMEMBER_ASSOCIATION_ENABLED_ARG");
        final View secondPanel = binding.associationItem;
        if (!associationEnabled) {
            final TextView associationDescription = binding.associationDescription;
            associationDescription.setText(getString(R.string.remember_association_image_error));
            associationDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color));
            binding.associationIcon.setAlpha(0.32f);
            binding.associationTitle.setAlpha(0.32f);
            secondPanel.setEnabled(false);
        }

        final boolean listeningEnabled = requireArguments().getBoolean("LISTENING_ENABLED_ARG");
        final View actionPanel = binding.listeningItem;
        if (!listeningEnabled) {
            final TextView listeningDescription = binding.listeningDescription;
            listeningDescription.setText("Voice is not supported for this language");
            listeningDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color));
            binding.listeningIcon.setAlpha(0.32f);
            binding.listeningTitle.setAlpha(0.32f);
            actionPanel.setEnabled(false);
        }

        // Codes 1 to 6 tell the six kind panels apart; the same listener class also takes the
        // language rows (7, 8) and the all-cards and limit choices (9, 0) further down.
        binding.allItem.setOnClickListener(new TrainingKindClickListener(this, binding, 1));
        binding.spellingItem.setOnClickListener(new TrainingKindClickListener(this, binding, 2));
        actionPanel.setOnClickListener(new TrainingKindClickListener(this, binding, 3));
        thirdPanel.setOnClickListener(new TrainingKindClickListener(this, binding, 4));
        binding.rememberWordItem.setOnClickListener(new TrainingKindClickListener(this, binding, 5));
        secondPanel.setOnClickListener(new TrainingKindClickListener(this, binding, 6));

        final Serializable serializable = requireArguments().getSerializable("LANGUAGE");
        final Language learnLanguage;
        // A missing or wrongly typed LANGUAGE argument gives null, and the learn-language row then
        // keeps its layout defaults.
        if (serializable instanceof Language) {
            learnLanguage = (Language) serializable;
        } else {
            learnLanguage = null;
        }
        if (learnLanguage != null) {
            // tvLearnLanguage shows the learn language and tvFirstLanguage shows the first
            // language. setLanguageSelection uses the same pairing.
            binding.tvLearnLanguage.setText(learnLanguage.nativeName);
            binding.ivLearnLanguage.setImageResource(learnLanguage.getFlagResId(requireContext()));
        }
        // The first language comes from preferences, not arguments; null leaves that row as laid
        // out.
        final Language firstLanguage = AppPreferenceManager.getSelectedFirstLanguage();
        if (firstLanguage != null) {
            binding.tvFirstLanguage.setText(firstLanguage.nativeName);
            binding.ivFirstLanguage.setImageResource(firstLanguage.getFlagResId(requireContext()));
        }

        // A fresh open reads the stored flag, defaulting to false (the learn language); animation
        // is off, so the indicator appears at once.
        if (savedInstanceState == null) {
            setLanguageSelection(binding, AppPreferenceManager.getPreferences()
                    .getBoolean("com.releam.AppPreferenceManager.USE_FIRST_LANGUAGE_IN_PRACTICE", false), false);
        } else {
            setLanguageSelection(binding, savedInstanceState.getBoolean("SELECTED_LANGUAGE_KEY"), false);
        }
        binding.llLearnLanguage.setOnClickListener(new TrainingKindClickListener(this, binding, 7));
        binding.llFirstLanguage.setOnClickListener(new TrainingKindClickListener(this, binding, 8));

        binding.tvMinCardsNumber.setText(String.valueOf(getResources().getInteger(R.integer.practicing_cards_number_min)));
        binding.tvMaxCardsNumber.setText(String.valueOf(getResources().getInteger(R.integer.practicing_cards_number_max)));
        final Slider slider = binding.cardSlider;
        if (savedInstanceState == null) {
            // The stored count is clamped into the resource range: a missing value of -1 ends at
            // the minimum, and a stored count above the maximum ends at the maximum. On recreation
            // this call is skipped and the slider is not set here.
            slider.setValue(RangesKt.coerceIn(AppPreferenceManager.getPreferences()
                            .getInt("com.releam.AppPreferenceManager.NUMBER_OF_CARDS_IN_PRACTICE", -1),
                    getResources().getInteger(R.integer.practicing_cards_number_min),
                    getResources().getInteger(R.integer.practicing_cards_number_max)));
        }
        if (savedInstanceState == null) {
            // Defaults to false (all cards), which disables the slider.
            setLimitCards(binding, AppPreferenceManager.getPreferences()
                    .getBoolean("com.releam.AppPreferenceManager.LIMIT_CARDS_IN_PRACTICE_ALLOWED", false), false);
        } else {
            setLimitCards(binding, savedInstanceState.getBoolean("SELECTED_LIMIT_CARDS_KEY"), false);
        }
        // tvAllCards acts as the "all cards" choice and tvLimitCards as the "limit" choice,
        // matching setLimitCards.
        binding.tvAllCards.setOnClickListener(new TrainingKindClickListener(this, binding, 9));
        binding.tvLimitCards.setOnClickListener(new TrainingKindClickListener(this, binding, 0));
        // The label reflects the slider value at this point, before the change listener is added.
        updateCardsCountText(binding);
        slider.addOnChangeListener(new IntervalSliderListener(this, binding, 1));

        final Context context = requireContext();
        final View root = binding.getRoot();
        // The CallbackDispatcher with code 10 becomes the dialog's action listener, and the
        // TrainingSliderListener becomes its show listener.
        final CallbackDispatcher actionListener = new CallbackDispatcher(this, binding, 10);
        final TrainingSliderListener showListener = new TrainingSliderListener(this, binding);
        final ThemedDialog themedDialog = new ThemedDialog(context, R.style.Theme_ReleamDialog_Transparent);
        themedDialog.title = null;
        themedDialog.message = null;
        themedDialog.indeterminate = Boolean.FALSE;
        themedDialog.positiveText = null;
        themedDialog.negativeText = null;
        themedDialog.neutralText = null;
        themedDialog.positiveListener = null;
        themedDialog.negativeListener = null;
        themedDialog.neutralListener = null;
        themedDialog.items = null;
        themedDialog.selectedIndex = null;
        themedDialog.actionListener = actionListener;
        themedDialog.stopListener = null;
        themedDialog.cancelListener = null;
        themedDialog.customView = root;
        // Both cancel flags are set to TRUE; a cancelled dialog reaches onCancel before onDismiss.
        themedDialog.canceledOnTouchOutside = themedDialog.cancelable = Boolean.TRUE;
        themedDialog.customContentView = null;
        themedDialog.showListener = showListener;
        themedDialog.contentCallback = null;
        themedDialog.createListener = null;
        return themedDialog;
    }

    /**
     * Clears all six marks, then shows the one whose key matches, if its panel is enabled. The
     * pairs are all/allItem, spelling/spellingItem, listening/listeningItem,
     * choosing/choosingItem, studied word/rememberWordItem and association/associationItem. A null key or a
     * disabled panel turns the action button off. An unknown key, or no dialog yet, leaves the
     * button unchanged.
     */
    public final void setSelectedType(
        final PracticeSettingsBaseBinding binding,
        final String selected
    ) {
        // Stored before any check, so a disabled or unknown key is still saved by
        // onSaveInstanceState and restored later.
        selectedType = selected;

        final View allMark = binding.allMark;
        // All marks are hidden first, so at most one is visible when the method ends.
        allMark.setVisibility(View.GONE);
        final View spellingMark = binding.spellingMark;
        spellingMark.setVisibility(View.GONE);
        final View listeningMark = binding.listeningMark;
        listeningMark.setVisibility(View.GONE);
        final View choosingMark = binding.choosingMark;
        choosingMark.setVisibility(View.GONE);
        final View rememberWordMark = binding.rememberWordMark;
        rememberWordMark.setVisibility(View.GONE);
        final View associationMark = binding.associationMark;
        associationMark.setVisibility(View.GONE);

        if (selected != null) {
            if (selected.equals(getString(R.string.training_kind_all_key))) {
                if (binding.allItem.isEnabled()) {
                    allMark.setVisibility(View.VISIBLE);
                    // getDialog is null while onCreateDialog is still running, so at that point
                    // only the mark changes.
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(true);
                    }
                } else {
                    // A matching but disabled kind leaves every mark hidden and turns the action
                    // button off.
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(false);
                    }
                }
            } else if (selected.equals(getString(R.string.training_kind_spelling_key))) {
                // For example, with the spelling key and an enabled spellingItem, only
                // spellingMark shows and the button turns on.
                if (binding.spellingItem.isEnabled()) {
                    spellingMark.setVisibility(View.VISIBLE);
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(true);
                    }
                } else {
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(false);
                    }
                }
            } else if (selected.equals(getString(R.string.training_kind_listening_key))) {
                if (binding.listeningItem.isEnabled()) {
                    listeningMark.setVisibility(View.VISIBLE);
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(true);
                    }
                } else {
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(false);
                    }
                }
            } else if (selected.equals(getString(R.string.training_kind_choosing_key))) {
                if (binding.choosingItem.isEnabled()) {
                    choosingMark.setVisibility(View.VISIBLE);
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(true);
                    }
                } else {
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(false);
                    }
                }
            } else if (selected.equals(getString(R.string.training_kind_studied_word_key))) {
                if (binding.rememberWordItem.isEnabled()) {
                    rememberWordMark.setVisibility(View.VISIBLE);
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(true);
                    }
                } else {
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(false);
                    }
                }
            } else if (selected.equals(getString(R.string.training_kind_association_key))) {
                if (binding.associationItem.isEnabled()) {
                    associationMark.setVisibility(View.VISIBLE);
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(true);
                    }
                } else {
                    if (getDialog() != null) {
                        ((ThemedDialog) getDialog()).setActionButtonEnabled(false);
                    }
                }
            }
        } else {
            if (getDialog() != null) {
                ((ThemedDialog) getDialog()).setActionButtonEnabled(false);
            }
        }
    }

    /**
     * When limited, the limit indicator shows and the slider and sliderLayout are enabled at full
     * alpha. Otherwise the all-cards indicator shows, the slider is off and sliderLayout is dimmed to
     * 0.3. onCreateDialog passes animation=false so the restored state appears at once.
     */
    public final void setLimitCards(
        final PracticeSettingsBaseBinding binding,
        final boolean limited,
        final boolean animation
    ) {
        // Stored first so that onSaveInstanceState sees the latest choice.
        limitCards = limited;

        final Slider slider = binding.cardSlider;

        final View allCardsView = binding.sliderLayout;

        final TextView allText = binding.tvAllCards;

        final TextView limitText = binding.tvLimitCards;

        final View allEvents = binding.vAllCardsIndicator;

        final View limitIndicator = binding.vLimitCardsIndicator;

        if (limited) {
            // With animation the two indicators fade; without it their alpha is set at once.
            // Either way, the indicator for the chosen option ends at 1 and the other at 0.
            if (animation) {
                StorageUtils.cancelAndAnimate(limitIndicator).alpha(1.0f);
                StorageUtils.cancelAndAnimate(allEvents).alpha(0.0f);
            } else {
                limitIndicator.setAlpha(1.0f);
                allEvents.setAlpha(0.0f);
            }

            // The selected state on the two labels follows the choice, so exactly one of them is
            // selected.
            limitText.setSelected(true);
            allText.setSelected(false);

            allCardsView.setAlpha(1.0f);
            allCardsView.setEnabled(true);
            slider.setEnabled(true);
        } else {
            if (animation) {
                StorageUtils.cancelAndAnimate(limitIndicator).alpha(0.0f);
                StorageUtils.cancelAndAnimate(allEvents).alpha(1.0f);
            } else {
                limitIndicator.setAlpha(0.0f);
                allEvents.setAlpha(1.0f);
            }

            limitText.setSelected(false);
            allText.setSelected(true);

            allCardsView.setAlpha(0.3f);
            allCardsView.setEnabled(false);
            slider.setEnabled(false);
        }
    }

    /**
     * selected=true means the first language: tvFirstLanguage is selected and vFirstIndicator
     * is shown. false picks the learn language.
     */
    public final void setLanguageSelection(
        final PracticeSettingsBaseBinding binding,
        final boolean selected,
        final boolean animate
    ) {
        // Stored first so that onSaveInstanceState writes the current choice.
        useFirstLanguage = selected;

        final TextView firstLangValue = binding.tvFirstLanguage;

        final TextView learnLangValue = binding.tvLearnLanguage;

        final View firstIndicator = binding.vFirstIndicator;

        final View learnIndicator = binding.vLearnIndicator;

        if (selected) {
            // The indicators are crossfaded or set directly, as in setLimitCards; the selected
            // flags on the two labels are set the same way in both cases.
            if (animate) {
                StorageUtils.cancelAndAnimate(learnIndicator).alpha(0.0f);
                StorageUtils.cancelAndAnimate(firstIndicator).alpha(1.0f);
            } else {
                learnIndicator.setAlpha(0.0f);
                firstIndicator.setAlpha(1.0f);
            }

            learnLangValue.setSelected(false);
            firstLangValue.setSelected(true);
        } else {
            if (animate) {
                StorageUtils.cancelAndAnimate(learnIndicator).alpha(1.0f);
                StorageUtils.cancelAndAnimate(firstIndicator).alpha(0.0f);
            } else {
                learnIndicator.setAlpha(1.0f);
                firstIndicator.setAlpha(0.0f);
            }

            learnLangValue.setSelected(true);
            firstLangValue.setSelected(false);
        }
    }

    /**
     * Shows the slider value on the limit label as a plural string. The float value is truncated,
     * so 7.9 would read as 7, and that same number picks the plural form and fills the format.
     */
    public final void updateCardsCountText(final PracticeSettingsBaseBinding binding) {
        final int value = (int) binding.cardSlider.getValue();
        final String text = getResources().getQuantityString(R.plurals.practice_number_cards, value, value);
        binding.tvLimitCards.setText(text);
    }

    /**
     * Runs before onDismiss for a cancel; with AFTER_USER false the activity is finished here, and
     * onDismiss still runs afterwards.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        if (listener != null) {
            final boolean afterUser = requireArguments().getBoolean("AFTER_USER");
            final Activity activity = (PracticingActivity) listener;
            if (!afterUser) {
                activity.finish();
            }
        }
    }

    /**
     * Runs on every dismissal, including after a cancel. It asks the activity for its current
     * training type: a type the activity says to skip finishes it, and the spelling type puts
     * focus on the current card's edt_trainingWord field so typing can begin. Any other type needs
     * nothing here.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            final PracticingActivity activity = (PracticingActivity) listener;
            final String trainingKind = activity.getCurrentTrainingType();
            if (activity.shouldSkipType(trainingKind)) {
                activity.finish();
            } else if (Checks.areEqual(trainingKind, activity.getSpellingTrainingType())) {
                final View view = activity.getBinding().practicingFrame.getCurrentCardView();
                // No current card view, or no such field in it, leaves focus unchanged.
                final EditText editText = view != null ? (EditText) view.findViewById(R.id.edt_trainingWord) : null;
                if (editText != null) {
                    editText.requestFocus();
                }
            }
        }
    }
}
