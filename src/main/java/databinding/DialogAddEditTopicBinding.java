/*
 * Holds the add/edit topic dialog's views as final fields, set once by a generated subclass. Code
 * using the dialog reaches the close button, title, text field and language row through them
 * without view lookups.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the add/edit topic dialog's binding: the close button, title, topic text and the
 * language row with its flag and name.
 */
public abstract class DialogAddEditTopicBinding extends ViewDataBinding {
    public final ImageView close;
    public final TextView title;
    public final EditText text;
    public final LinearLayout selectLanguage;
    public final ImageView ivLearnLanguage;
    public final TextView tvLanguage;

    protected DialogAddEditTopicBinding(Object bindingComponent, View root, ImageView close, TextView title, EditText text, LinearLayout selectLanguage, ImageView ivLearnLanguage, TextView tvLanguage) {
        // Zero observable fields: no binding variables are watched, so every view change comes
        // from code setting it directly.
        super(bindingComponent, root, 0);
        this.close = close;
        this.title = title;
        this.text = text;
        this.selectLanguage = selectLanguage;
        this.ivLearnLanguage = ivLearnLanguage;
        this.tvLanguage = tvLanguage;
    }
}
