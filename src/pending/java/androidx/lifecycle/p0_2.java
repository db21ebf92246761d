/*
 * A one-argument function whose behaviour is fixed by the integer code q, with eighteen shared
 * instances covering codes 0 through 17. d switches on q and either answers directly or forwards
 * to f, g or i, each of which handles a block of neighbouring codes. The inline answers walk to a
 * view's parent, read a lifecycle-owner tag, filter strings, test for null, pass a string through,
 * or narrow a context element. A code with no case of its own reaches the default branch and
 * returns null.
 */
package androidx.lifecycle;

import android.view.View;
import android.view.ViewParent;

import com.calvoza.releam.R;

import app.learn.listeners.TtsInitCallback;
import learn.WordPagerFragment;
import app.practice.words.BaseCardView;
import app.text.DateListItem;
import app.text.DiffableItem;
import app.text.LanguageData;
import app.text.TtsInitListener2;
import app.text.TypedListItem;
import app.tts.LearnSettings;
import tts.TtsScreen;

public final class p0_2 extends a9.f_2 implements z8.l_2 {

    public static final p0_2 O = new p0_2(0);

    public static final p0_2 P = new p0_2(1);

    public static final p0_2 Q = new p0_2(2);

    public static final p0_2 U = new p0_2(3);

    public static final p0_2 V = new p0_2(4);

    public static final p0_2 W = new p0_2(5);

    public static final p0_2 Y = new p0_2(6);

    public static final p0_2 Z = new p0_2(7);

    public static final p0_2 a0 = new p0_2(8);

    public static final p0_2 b0 = new p0_2(9);

    public static final p0_2 c0 = new p0_2(10);

    public static final p0_2 d0 = new p0_2(11);

    public static final p0_2 e0 = new p0_2(12);

    public static final p0_2 f0 = new p0_2(13);

    public static final p0_2 g0 = new p0_2(14);

    public static final p0_2 h0 = new p0_2(15);

    public static final p0_2 i0 = new p0_2(16);

    public static final p0_2 j0 = new p0_2(17);
    /**
     * Chosen at construction and never changed; it alone selects the branch in d, f, g and i.
     */
    public final int q;

    public p0_2(int i) {
        super(1);
        this.q = i;
    }

    /**
     * Codes 3, 4 and 5 all reach the same test, which is true only for a LanguageData item; a null
     * item fails the check.
     */
    public final Boolean f(DiffableItem diffableItem) {
        int i = this.q;
        if (i == 3) {
            w8.Checks.checkNotNullParameter(diffableItem, "it");
            return Boolean.valueOf(diffableItem instanceof LanguageData);
        } else if (i == 4) {
            w8.Checks.checkNotNullParameter(diffableItem, "it");
            return Boolean.valueOf(diffableItem instanceof LanguageData);
        } else {
            w8.Checks.checkNotNullParameter(diffableItem, "it");
            return Boolean.valueOf(diffableItem instanceof LanguageData);
        }
    }

    /**
     * Codes 11, 12 and 13 share one test, which is true only for a DateListItem.
     */
    public final Boolean g(TypedListItem typedListItem) {
        int i = this.q;
        if (i == 11) {
            w8.Checks.checkNotNullParameter(typedListItem, "it");
            return Boolean.valueOf(typedListItem instanceof DateListItem);
        } else if (i == 12) {
            w8.Checks.checkNotNullParameter(typedListItem, "it");
            return Boolean.valueOf(typedListItem instanceof DateListItem);
        } else {
            w8.Checks.checkNotNullParameter(typedListItem, "it");
            return Boolean.valueOf(typedListItem instanceof DateListItem);
        }
    }

    /**
     * Codes 6, 8 and 9 report initialization failure and code 7 reports success; code 10
     * dispatches on the callback's kind. Any listener that is not a TtsInitCallback fails the cast
     * with a ClassCastException.
     */
    public final void i(TtsInitListener2 ttsInitListener) {
        int i = this.q;
        if (i == 6) {
            w8.Checks.checkNotNullParameter(ttsInitListener, "$this$postInListener");
            ((TtsInitCallback) ttsInitListener).onInitFailed();
        } else if (i == 7) {
            w8.Checks.checkNotNullParameter(ttsInitListener, "$this$postInListener");
            ((TtsInitCallback) ttsInitListener).onInitialized();
        } else if (i == 8) {
            w8.Checks.checkNotNullParameter(ttsInitListener, "$this$postInListener");
            ((TtsInitCallback) ttsInitListener).onInitFailed();
        } else if (i == 9) {
            w8.Checks.checkNotNullParameter(ttsInitListener, "$this$postInListener");
            ((TtsInitCallback) ttsInitListener).onInitFailed();
        } else {
            w8.Checks.checkNotNullParameter(ttsInitListener, "$this$postInListener");
            TtsInitCallback callback = (TtsInitCallback) ttsInitListener;
            // Kinds 0, 1 and 2 pick their own handlers and every other kind resets a card view;
            // the target must have the class matching its kind or the cast throws.
            switch (callback.kind) {
                case 0:
                    WordPagerFragment.finishTtsAnimation((WordPagerFragment) callback.target);
                    break;
                case 1:
                    LearnSettings.applyPreferences((LearnSettings) callback.target);
                    break;
                case 2:
                    TtsScreen.showTtsButton((TtsScreen) callback.target);
                    break;
                default:
                    BaseCardView.resetViews((BaseCardView) callback.target);
                    break;
            }
        }
    }

    @Override
    public final Object d(Object obj) {
        p8.h_2 unit = p8.h_2.a;
        switch (this.q) {
            // Returns the parent only when it is itself a View, so the result is null at the top
            // of a view hierarchy.
            case 0: {
                View view = (View) obj;
                w8.Checks.checkNotNullParameter(view, "currentView");
                ViewParent parent = view.getParent();
                return parent instanceof View ? (View) parent : null;
            }
            // Yields the lifecycle owner stored on the view under the view_tree_lifecycle_owner
            // id, or null when the tag is absent or of another type.
            case 1: {
                View view = (View) obj;
                w8.Checks.checkNotNullParameter(view, "viewParent");
                Object tag = view.getTag(R.id.view_tree_lifecycle_owner);
                return tag instanceof s_2 ? (s_2) tag : null;
            }
            // False only for the exact string SIMPLE_SECTION_TITLE_FILTER and true for every other
            // string.
            case 2: {
                String str = (String) obj;
                w8.Checks.checkNotNullParameter(str, "it");
                return !w8.Checks.areEqual(str, "SIMPLE_SECTION_TITLE_FILTER");
            }
            case 3:
            case 4:
            case 5:
                return f((DiffableItem) obj);
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                i((TtsInitListener2) obj);
                return unit;
            case 11:
            case 12:
            case 13:
                return g((TypedListItem) obj);
            // True exactly when the argument is null.
            case 14:
                return obj == null;
            // Returns the line unchanged; the only effect is rejecting null.
            case 15: {
                String str = (String) obj;
                w8.Checks.checkNotNullParameter(str, "line");
                return str;
            }
            // Narrows a context element to j9.p_2, giving null for any other element type.
            case 16: {
                s8.f_2 element = (s8.f_2) obj;
                return element instanceof j9.p_2 ? (j9.p_2) element : null;
            }
            // Same narrowing, but to j9.l0_2.
            case 17: {
                s8.f_2 element = (s8.f_2) obj;
                return element instanceof j9.l0_2 ? (j9.l0_2) element : null;
            }
            // Reached for any code outside 0 to 17; an argument that is not a Throwable fails the
            // cast before null is returned.
            default: {
                Throwable throwable = (Throwable) obj;
                return null;
            }
        }
    }
}
