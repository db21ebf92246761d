/*
 * Maps a kind code to a training-kind key string from the bound activity's resources, as a
 * no-argument Kotlin function. Codes 0 to 5 give the all, association, choosing, listening,
 * interval and spelling keys; any other code gives the studied-word key.
 */
package app.animation;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.practicing.PracticingActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrainingKindKeys extends Lambda<String> implements Function0<String> {

    public final PracticingActivity activity;
    public final int kind;

    public TrainingKindKeys(final PracticingActivity activity, final int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Resolved on every call through activity.getString, so the activity's resources must be
     * available when it runs.
     */
    public final String getKindKey() {
        return switch (kind) {
            case 0 -> activity.getString(R.string.training_kind_all_key);
            case 1 -> activity.getString(R.string.training_kind_association_key);
            case 2 -> activity.getString(R.string.training_kind_choosing_key);
            case 3 -> activity.getString(R.string.training_kind_listening_key);
            case 4 -> activity.getString(R.string.training_kind_interval_key);
            case 5 -> activity.getString(R.string.training_kind_spelling_key);
            default -> activity.getString(R.string.training_kind_studied_word_key);
        };
    }

    @Override
    public final String invoke() {
        // Every case returns getKindKey, so the result depends only on kind, through that method's
        // switch.
        switch (kind) {
            case 0:
                return getKindKey();
            case 1:
                return getKindKey();
            case 2:
                return getKindKey();
            case 3:
                return getKindKey();
            case 4:
                return getKindKey();
            case 5:
                return getKindKey();
            default:
                return getKindKey();
        }
    }
}
