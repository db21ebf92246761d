/*
 * Shows the settings sheet opened before an interval practice session: how far the section's words
 * have moved through the interval buckets, a choice between the learned and the first language,
 * and a choice between all cards and a number set by a slider. show packs the arguments, and
 * onCreateDialog reads them, loads the words and wires the views. The click and slider listeners
 * then call back into updateLanguageSelection, updateLimitCards and updateCardCountLabel. The two
 * selection flags are the only state kept across recreation: onSaveInstanceState writes them and
 * onCreateDialog reads them back when it gets a saved bundle.
 */
package app.animation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.slider.Slider;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.practicing.PracticingActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import app.binding.PracticeSettingsBindingBase;
import app.cache.AppPreferenceManager;
import w8.Checks;
import app.clicks.ClickListener;
import app.database.WordDao;
import app.dispatch.CallbackDispatcher;
import app.practice.PracticeScheduler;
import app.practice2.Language;
import app.practice2.PracticeBucket;
import app.practice2.Word;
import app.sectionlist.AppComponents;
import app.storage2.StorageUtils;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import app.ui.dialog.ThemedDialog;

public final class IntervalPracticeDialog extends DialogFragment {
    public static final int instanceId;
    /**
     * Set only when the attaching context implements PracticeActivityHost; otherwise it stays
     * null, and onCancel then does nothing.
     */
    public PracticeActivityHost listener;
    /**
     * True when the first language is chosen, false for the learned language; written by
     * updateLanguageSelection and saved with the instance state.
     */
    public boolean selectedLanguage;
    /**
     * True when the card limit is chosen; written by updateLimitCards and saved with the instance
     * state.
     */
    public boolean limitCardsSelected;

    static {
        instanceId = 0;
    }

    /**
     * Opens the dialog for a section; bucket is the 1-based interval stage that is due.
     */
    public static void show(boolean chooseEnabled, int sectionId, int bucket, Language language,
                            FragmentManager fragmentManager) {
        // These keys must match the ones onCreateDialog reads back through requireArguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("CHOOSE_CORRECT_ANSWER_ENABLED_ARG", chooseEnabled);
        bundle.putInt("SECTION_ID", sectionId);
        bundle.putInt("BUCKET", bucket);
        bundle.putSerializable("LANGUAGE", language);
        IntervalPracticeDialog dialog = new IntervalPracticeDialog();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "IntervalPracticeDialog");
    }

    @Override
    public final void onAttach(Context context) {
        Checks.checkNotNull(context, "context");
        super.onAttach(context);
        if (context instanceof PracticeActivityHost) {
            this.listener = (PracticeActivityHost) context;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The flags hold whatever the user last tapped, so a recreated dialog restores that choice
        // instead of falling back to the stored preferences.
        bundle.putBoolean("SELECTED_LANGUAGE_KEY", this.selectedLanguage);
        bundle.putBoolean("SELECTED_LIMIT_CARDS_KEY", this.limitCardsSelected);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        LayoutInflater from = LayoutInflater.from(requireContext());
        int i2;
        PracticeSettingsBindingBase practiceSettingsBindingBase = DataBindingUtil.inflate(from, R.layout.dialog_interval_practice_description, null, false);
        Checks.checkNotNullExpressionValue(practiceSettingsBindingBase, "inflate(...)");
        // The explanation starts collapsed to two lines with a down arrow; the ClickListener built
        // with mode 9 is attached to its layout.
        practiceSettingsBindingBase.repetitionExplanation.setMaxLines(2);
        practiceSettingsBindingBase.repetitionExplanationArrow.setImageResource(R.drawable.ic_outline_arrow_down_white_24dp);
        ClickListener clickListener = new ClickListener(practiceSettingsBindingBase, 9);
        practiceSettingsBindingBase.explanationLayout.setOnClickListener(clickListener);
        // The literal "4" is passed as the format argument of the choosing explanation string.
        String v = getString(R.string.choose_correct_answer_explanation, "4");
        practiceSettingsBindingBase.choosingDescription.setText(v);
        int i10 = requireArguments().getInt("SECTION_ID");
        int i11 = requireArguments().getInt("BUCKET");
        // size is the section's word count and becomes the divisor for the percentages below
        // (0 for an empty section, which gives 0 percent).
        ArrayList d2 = WordDao.getWordsBySection(i10);
        int size = d2.size();
        Iterable iterable = (Iterable) PracticeScheduler.INTERVALS;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Number of words that have reached each interval bucket
        for (PracticeBucket practiceBucket : (Iterable<PracticeBucket>) iterable) {
            // The empty check only skips the scan; an empty section gives 0 for every bucket
            // either way.
            if (d2.isEmpty()) {
                i2 = 0;
            } else {
                i2 = 0;
                for (Word word : (ArrayList<Word>) d2) {
                    // A word counts when its priority is at least the bucket number plus one: for
                    // bucket number 2, priority 3 counts and priority 2 does not. If the running
                    // count wraps past Integer.MAX_VALUE it turns negative, and the overflow
                    // helper throws instead of storing a wrong count.
                    if (word.priority >= practiceBucket.number + 1 && (i2 = i2 + 1) < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            arrayList.add(Integer.valueOf(i2));
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            // Integer division rounds the percentage down: 7 of 20 words gives 35, 1 of 3 gives
            // 33. An empty section shows 0 in every bucket.
            arrayList2.add(Integer.valueOf(size == 0 ? 0 : (intValue * 100) / size));
        }
        // The breakdown gets, in this order, the due bucket from the arguments, the section size,
        // the percentages and the raw counts.
        RepetitionsBreakdown repetitionsBreakdown = new RepetitionsBreakdown(i11, size, arrayList2, arrayList);
        practiceSettingsBindingBase.repetitionBreakdown.bindBreakdown(repetitionsBreakdown);
        // When choosing is disabled, the choosing step is removed from the step view entirely
        // rather than hidden.
        if (!requireArguments().getBoolean("CHOOSE_CORRECT_ANSWER_ENABLED_ARG")) {
            practiceSettingsBindingBase.stepView.removeView(practiceSettingsBindingBase.choosingItem);
        }
        Serializable serializable = requireArguments().getSerializable("LANGUAGE");
        // A missing or non-Language argument gives null, and the learned-language row then keeps
        // its inflated text and icon.
        Language language = serializable instanceof Language ? (Language) serializable : null;
        if (language != null) {
            practiceSettingsBindingBase.learnLanguageText.setText(language.nativeName);
            practiceSettingsBindingBase.learnLanguageIcon.setImageResource(language.getFlagResId(requireContext()));
        }
        // The first-language row is likewise left as inflated when no first language is stored.
        Language selectedFirstLanguage = AppPreferenceManager.getSelectedFirstLanguage();
        if (selectedFirstLanguage != null) {
            practiceSettingsBindingBase.firstLanguageText.setText(selectedFirstLanguage.nativeName);
            practiceSettingsBindingBase.firstLanguageIcon.setImageResource(selectedFirstLanguage.getFlagResId(requireContext()));
        }
        // A fresh dialog takes the choice from the stored preference and defaults to the learned
        // language; a recreated one uses the saved flag. Animation is off so the indicators appear
        // in their final state at once.
        if (bundle == null) {
            updateLanguageSelection(practiceSettingsBindingBase, AppPreferenceManager.getPreferences().getBoolean("com.releam.AppPreferenceManager.USE_FIRST_LANGUAGE_IN_PRACTICE", false), false);
        } else {
            updateLanguageSelection(practiceSettingsBindingBase, bundle.getBoolean("SELECTED_LANGUAGE_KEY"), false);
        }
        IntervalClickListener intervalClickListener = new IntervalClickListener(this, practiceSettingsBindingBase, 0);
        practiceSettingsBindingBase.learnLanguageLayout.setOnClickListener(intervalClickListener);
        IntervalClickListener intervalClickListener2 = new IntervalClickListener(this, practiceSettingsBindingBase, 1);
        practiceSettingsBindingBase.firstLanguageLayout.setOnClickListener(intervalClickListener2);
        practiceSettingsBindingBase.minCardsText.setText(String.valueOf(getResources().getInteger(R.integer.practicing_cards_number_min)));
        practiceSettingsBindingBase.maxCardsText.setText(String.valueOf(getResources().getInteger(R.integer.practicing_cards_number_max)));
        Slider slider = practiceSettingsBindingBase.slider;
        if (bundle == null) {
            // This runs only on a fresh dialog. The stored count defaults to -1 and is clamped
            // into the min..max resource range, so with no stored value the slider starts at the
            // minimum, and a stored value above the maximum is cut down to it.
            slider.setValue(RangesKt.coerceIn(AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.NUMBER_OF_CARDS_IN_INTERVAL_PRACTICE", -1), getResources().getInteger(R.integer.practicing_cards_number_min), getResources().getInteger(R.integer.practicing_cards_number_max)));
        }
        if (bundle == null) {
            updateLimitCards(practiceSettingsBindingBase, AppPreferenceManager.getPreferences().getBoolean("com.releam.AppPreferenceManager.LIMIT_CARDS_IN_INTERVAL_PRACTICE_ALLOWED", false), false);
        } else {
            updateLimitCards(practiceSettingsBindingBase, bundle.getBoolean("SELECTED_LIMIT_CARDS_KEY"), false);
        }
        IntervalClickListener intervalClickListener3 = new IntervalClickListener(this, practiceSettingsBindingBase, 2);
        practiceSettingsBindingBase.allCardsText.setOnClickListener(intervalClickListener3);
        IntervalClickListener intervalClickListener4 = new IntervalClickListener(this, practiceSettingsBindingBase, 3);
        practiceSettingsBindingBase.limitCardsText.setOnClickListener(intervalClickListener4);
        // Runs after the slider value is set, so the limit label shows the starting count before
        // any change event.
        updateCardCountLabel(practiceSettingsBindingBase);
        // Kind 0 makes the slider listener refresh the limit label on every value change.
        slider.addOnChangeListener(new IntervalSliderListener(this, practiceSettingsBindingBase, 0));
        Context V = requireContext();
        View view = practiceSettingsBindingBase.getRoot();
        Checks.checkNotNullExpressionValue(view, "getRoot(...)");
        // CallbackDispatcher mode 9 becomes the dialog's action listener and AppComponents(1) its
        // show listener.
        CallbackDispatcher dialogSetupCallback = new CallbackDispatcher(this, practiceSettingsBindingBase, 9);
        AppComponents appComponents = new AppComponents(1);
        // Every field of the themed dialog is assigned explicitly. Only the custom view, the two
        // listeners above and the two cancel flags carry values; the rest are null or false.
        ThemedDialog themedDialog = new ThemedDialog(V, R.style.Theme_ReleamDialog_Transparent);
        themedDialog.title = null;
        themedDialog.message = null;
        themedDialog.indeterminate = Boolean.FALSE;
        themedDialog.items = null;
        themedDialog.selectedIndex = null;
        themedDialog.positiveText = null;
        themedDialog.negativeText = null;
        themedDialog.neutralText = null;
        themedDialog.positiveListener = null;
        themedDialog.negativeListener = null;
        themedDialog.neutralListener = null;
        themedDialog.actionListener = dialogSetupCallback;
        themedDialog.contentCallback = null;
        themedDialog.customContentView = null;
        themedDialog.customView = view;
        Boolean bool = Boolean.TRUE;
        themedDialog.canceledOnTouchOutside = bool;
        themedDialog.cancelable = bool;
        themedDialog.stopListener = null;
        themedDialog.showListener = appComponents;
        themedDialog.createListener = null;
        themedDialog.cancelListener = null;
        return themedDialog;
    }

    public final void updateCardCountLabel(PracticeSettingsBindingBase practiceSettingsBindingBase) {
        // The slider's float value is truncated to an int, which both picks the plural form and
        // fills the format argument; a value of 12.0 gives the form for 12 with 12 inserted.
        int value = (int) practiceSettingsBindingBase.slider.getValue();
        practiceSettingsBindingBase.limitCardsText.setText(getResources().getQuantityString(R.plurals.practice_number_cards, value, Integer.valueOf(value)));
    }

    /**
     * z picks the first language when true and the learned language when false; z5 animates the
     * indicator fade instead of setting alpha at once. Either way one indicator ends fully visible
     * and one text selected, and the flag is stored for onSaveInstanceState.
     */
    public final void updateLanguageSelection(PracticeSettingsBindingBase practiceSettingsBindingBase, boolean z, boolean z5) {
        this.selectedLanguage = z;
        TextView textView = practiceSettingsBindingBase.firstLanguageText;
        TextView textView2 = practiceSettingsBindingBase.learnLanguageText;
        View view = practiceSettingsBindingBase.firstIndicator;
        View view2 = practiceSettingsBindingBase.learnIndicator;
        if (z) {
            if (z5) {
                Checks.checkNotNullExpressionValue(view2, "vLearnIndicator");
                StorageUtils.cancelAndAnimate(view2).alpha(0.0f);
                Checks.checkNotNullExpressionValue(view, "vFirstIndicator");
                StorageUtils.cancelAndAnimate(view).alpha(1.0f);
            } else {
                view2.setAlpha(0.0f);
                view.setAlpha(1.0f);
            }
            textView2.setSelected(false);
            textView.setSelected(true);
            return;
        }
        if (z5) {
            Checks.checkNotNullExpressionValue(view2, "vLearnIndicator");
            StorageUtils.cancelAndAnimate(view2).alpha(1.0f);
            Checks.checkNotNullExpressionValue(view, "vFirstIndicator");
            StorageUtils.cancelAndAnimate(view).alpha(0.0f);
        } else {
            view2.setAlpha(1.0f);
            view.setAlpha(0.0f);
        }
        textView2.setSelected(true);
        textView.setSelected(false);
    }

    /**
     * z turns the card limit on when true, and z5 animates the indicator fade. With the limit on,
     * the slider area is fully opaque and enabled. With it off, the area dims to 0.3 alpha and
     * both it and the slider are disabled, so the count cannot change while all cards are chosen.
     */
    public final void updateLimitCards(PracticeSettingsBindingBase practiceSettingsBindingBase, boolean z, boolean z5) {
        this.limitCardsSelected = z;
        Slider slider = practiceSettingsBindingBase.slider;
        View view = practiceSettingsBindingBase.sliderLayout;
        TextView textView = practiceSettingsBindingBase.allCardsText;
        TextView textView2 = practiceSettingsBindingBase.limitCardsText;
        View view2 = practiceSettingsBindingBase.allCardsIndicator;
        View view3 = practiceSettingsBindingBase.limitCardsIndicator;
        if (z) {
            if (z5) {
                Checks.checkNotNullExpressionValue(view3, "vLimitCardsIndicator");
                StorageUtils.cancelAndAnimate(view3).alpha(1.0f);
                Checks.checkNotNullExpressionValue(view2, "vAllCardsIndicator");
                StorageUtils.cancelAndAnimate(view2).alpha(0.0f);
            } else {
                view3.setAlpha(1.0f);
                view2.setAlpha(0.0f);
            }
            textView2.setSelected(true);
            textView.setSelected(false);
            view.setAlpha(1.0f);
            view.setEnabled(true);
            slider.setEnabled(true);
            return;
        }
        if (z5) {
            Checks.checkNotNullExpressionValue(view3, "vLimitCardsIndicator");
            StorageUtils.cancelAndAnimate(view3).alpha(0.0f);
            Checks.checkNotNullExpressionValue(view2, "vAllCardsIndicator");
            StorageUtils.cancelAndAnimate(view2).alpha(1.0f);
        } else {
            view3.setAlpha(0.0f);
            view2.setAlpha(1.0f);
        }
        textView2.setSelected(false);
        textView.setSelected(true);
        view.setAlpha(0.3f);
        view.setEnabled(false);
        slider.setEnabled(false);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Checks.checkNotNull(dialogInterface, "dialog");
        PracticeActivityHost practiceActivityHost = this.listener;
        if (practiceActivityHost != null) {
            ((PracticingActivity) practiceActivityHost).finish();
        }
    }
}
