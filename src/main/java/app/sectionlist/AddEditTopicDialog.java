/*
 * Shows a dialog for entering a section name and choosing a language, then returns both to the
 * target fragment. On first creation, createTopicDialog's arguments seed the text and language.
 * After recreation, the values saved by onSaveInstanceState are used instead. onCreateDialog
 * inflates the binding and wires the close and language listeners. It wraps the root view in a
 * ThemedDialog. The text watcher and the kind-0 DialogShowListener keep the action button enabled
 * only for a non-blank name. A language picked in the picker comes back through onActivityResult,
 * which updates selectedLanguage, refreshes the views and logs an analytics event.
 */
package app.sectionlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.Serializable;

import analytics.AnalyticsEvent;
import w8.Checks;
import databinding.DialogAddEditTopicBinding;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.OnDialogShowListener;
import app.ui.dialog.ThemedDialog;
import app.practice2.Language;
import app.storage2.StorageUtils;
import app.util.text.StringUtils;

import com.calvoza.releam.R;

public final class AddEditTopicDialog extends DialogFragment {
    public static final int DEFAULT_ID;
    /** Enables the action button only while the name is not blank. */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // The cast holds because onCreateDialog always returns a ThemedDialog. The result is
            // null while no dialog exists, and then nothing is changed.
            ThemedDialog shownDialog = (ThemedDialog) getDialog();
            if (shownDialog != null) {
                // Example: "  " trims to an empty string of length 0 and disables the button; "
                // Verbs " trims to "Verbs" and enables it.
                shownDialog.setActionButtonEnabled(StringUtils.trim(text.toString()).length() > 0);
            }
        }
    };
    /**
     * Assigned in onCreateDialog. Every later access checks it for null and throws, so these
     * methods need onCreateDialog to have run first.
     */
    public DialogAddEditTopicBinding binding;
    /**
     * A null value means no language is chosen; updateLanguageViews then shows the set_language
     * prompt.
     */
    public Language selectedLanguage;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DialogAddEditTopicBinding currentBinding = binding;
        if (currentBinding == null) {
            Checks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // These two keys are read back in onCreateDialog whenever savedInstanceState is non-null,
        // and they take precedence over the arg_ arguments.
        outState.putString("key_text", currentBinding.text.getText().toString());
        outState.putSerializable("key_language", selectedLanguage);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // The null parent and false attach flag leave the root unattached, because it is handed to
        // the ThemedDialog as customView below.
        binding = (DialogAddEditTopicBinding)
                DataBindingUtil.inflate(inflater, R.layout.dialog_add_edit_topic, null, false);
        ImageView closeView = binding.close;
        Checks.checkNotNullExpressionValue(closeView, "close");
        // Grows the close icon's touch area by the pixel offset of R.dimen.dp_8.
        StorageUtils.extendTouchArea(closeView, getResources().getDimensionPixelOffset(R.dimen.dp_8));
        if (binding == null) {
            Checks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View.OnClickListener closeButtonListener = new AddEditTopicClickListener(this, 0);
        binding.close.setOnClickListener(closeButtonListener);
        if (binding == null) {
            Checks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditText textView = binding.text;
        textView.addTextChangedListener(this.textWatcher);
        String initialText = "";
        // First creation: the text comes from arg_text. Missing arguments or a null arg_text leave
        // the field empty.
        if (savedInstanceState == null) {
            BaseBundle arguments = getArguments();
            if (arguments != null) {
                String argText = arguments.getString("arg_text");
                if (argText != null) {
                    initialText = argText;
                }
            }

            textView.setText(initialText);
        } else {
            String savedText = savedInstanceState.getString("key_text");
            // After recreation a missing key_text falls back to the empty string.
            textView.setText(savedText != null ? savedText : initialText);
        }

        CharSequence currentText = textView.getText();
        if (currentText != null) {
            // Puts the caret after the last character; for "Verbs", length 5, the selection is 5.
            textView.setSelection(currentText.length());
        }

        // The keyboard opens with the dialog (see the create listener below).
        textView.requestFocus();

        if (binding == null) {
            Checks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View.OnClickListener selectLanguageListener = new AddEditTopicClickListener(this, 1);
        binding.selectLanguage.setOnClickListener(selectLanguageListener);
        // The language follows the same rule as the text: arguments on first creation, saved state
        // after recreation. Either may yield null.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            Language argLanguage;
            if (arguments != null) {
                argLanguage = (Language) arguments.getSerializable("arg_language");
            } else {
                argLanguage = null;
            }

            selectedLanguage = argLanguage;
        } else {
            selectedLanguage = (Language) savedInstanceState.getSerializable("key_language");
        }

        // Must run after both binding and selectedLanguage are assigned above.
        updateLanguageViews();

        if (binding == null) {
            Checks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The title is chosen from the arguments even after recreation. An edit dialog therefore
        // keeps its edit title even if the user has cleared the text.
        BaseBundle titleArguments = getArguments();
        String argText;
        if (titleArguments != null) {
            argText = titleArguments.getString("arg_text");
        } else {
            argText = null;
        }

        // a text argument means an existing section is edited
        int titleRes;
        if (argText == null) {
            titleRes = R.string.add_section_bar;
        } else {
            titleRes = R.string.edit_section_bar;
        }
        binding.title.setText(titleRes);

        Context context = requireContext();
        ViewDataBinding rootBinding = binding;
        if (rootBinding == null) {
            Checks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = rootBinding.getRoot();
        Checks.checkNotNullExpressionValue(root, "getRoot(...)");
        // The action button hands the trimmed name and the language to the target fragment as
        // extra_text and extra_language, then closes.
        DialogButtonListener actionListener = dialog -> {
            // The name is trimmed again here, so " Verbs " is delivered as "Verbs".
            String text = StringUtils.trim(binding.text.getText().toString()).toString();
            Intent result = new Intent().putExtra("extra_text", text).putExtra("extra_language", selectedLanguage);
            Fragment target = getTargetFragment();
            if (target != null) {
                // The result goes straight to the target fragment with RESULT_OK. Without a target
                // fragment it is dropped, but the dialog still dismisses.
                target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
            }
            dismiss();
        };
        // Runs when the ThemedDialog is created and makes the soft keyboard show together with the
        // dialog.
        OnDialogShowListener createListener = dialog -> dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Kind 0 makes the listener apply the same blank-name check as textWatcher once the dialog
        // opens, setting the button's initial state.
        DialogShowListener showListener = new DialogShowListener(this, 0);
        ThemedDialog themedDialog = new ThemedDialog(context, R.style.Theme_ReleamDialog_Transparent);
        // All other ThemedDialog options are cleared. Only the action, show and create listeners
        // and the custom view carry behaviour for this dialog.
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
        themedDialog.actionListener = actionListener;
        themedDialog.contentCallback = null;
        themedDialog.customContentView = null;
        themedDialog.customView = root;
        // The chained assignment sets both flags to TRUE, so back and outside touches cancel the
        // dialog.
        themedDialog.canceledOnTouchOutside = themedDialog.cancelable = Boolean.TRUE;
        themedDialog.stopListener = null;
        themedDialog.showListener = showListener;
        themedDialog.createListener = createListener;
        themedDialog.cancelListener = null;
        return themedDialog;
    }

    /**
     * With no language, hides the flag icon (View.GONE, 8) and shows the set_language string.
     * Otherwise it shows the icon (View.VISIBLE, 0) with the language's flag and writes the
     * language's nativeName.
     */
    public final void updateLanguageViews() {
        Language language = selectedLanguage;
        if (language == null) {
            if (binding == null) {
                Checks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            View languageIcon = binding.ivLearnLanguage;
            Checks.checkNotNullExpressionValue(languageIcon, "ivLearnLanguage");
            languageIcon.setVisibility(8);
            if (binding == null) {
                Checks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            String setLanguageText = getResources().getString(R.string.set_language);
            binding.tvLanguage.setText(setLanguageText);
        } else {
            if (binding == null) {
                Checks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            View languageIcon = binding.ivLearnLanguage;
            Checks.checkNotNullExpressionValue(languageIcon, "ivLearnLanguage");
            languageIcon.setVisibility(0);
            if (binding == null) {
                Checks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            int flagResId = language.getFlagResId(requireContext());
            binding.ivLearnLanguage.setImageResource(flagResId);
            if (binding == null) {
                Checks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.tvLanguage.setText(language.nativeName);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4 is the language picker request
        if (requestCode == 4 && resultCode == -1) {
            Serializable result = null;
            if (data != null) {
                // A null intent or a missing extra yields null, which clears the selected
                // language.
                result = data.getSerializableExtra("RESULT_LANGUAGE_KEY");
            }

            selectedLanguage = (Language) result;
            updateLanguageViews();
            AnalyticsEvent event = AnalyticsEvent.LANGUAGE_TO_LEARN_CHANGED;
            Language language = this.selectedLanguage;
            String code;
            // With no language or no code, the event is still logged, with an empty code.
            if (language == null || (code = language.code) == null) {
                code = "";
            }

            StorageUtils.logEvent(event, code);
        }
    }

    static {
        DEFAULT_ID = 0;
    }

    /**
     * A dialog starting with text and language; a null text makes it an add dialog, any other an
     * edit dialog.
     */
    public static AddEditTopicDialog createTopicDialog(String text, Language language) {
        AddEditTopicDialog dialog = new AddEditTopicDialog();
        Bundle arguments = new Bundle();
        // A null text is stored as null, so getString returns null and onCreateDialog shows the
        // add title and an empty field.
        arguments.putString("arg_text", text);
        arguments.putSerializable("arg_language", language);
        dialog.setArguments(arguments);
        return dialog;
    }
}
