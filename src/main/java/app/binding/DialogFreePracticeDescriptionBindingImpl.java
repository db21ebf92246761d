/*
 * Wires the practice settings dialog's 64 id views into PracticeSettingsBaseBinding. VIEW_IDS
 * assigns each id a slot, and the constructor makes one mapBindings pass and casts the slots into
 * typed locals. It passes those locals to the base constructor in the base's parameter order,
 * clears the root's tag, registers the binding on the root and marks it dirty. dirtyFlags holds
 * the only binding state: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reads it, each under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.calvoza.releam.R;

/**
 * Slot 0 is the root FrameLayout and VIEW_IDS fills slots 1 to 64, so mapBindings gets 65.
 */
public final class DialogFreePracticeDescriptionBindingImpl extends PracticeSettingsBaseBinding {
  /**
   * Built once in the static block; every instance reads the same table.
   */
  public static final SparseIntArray VIEW_IDS;
  static {
    // Each option row takes six consecutive slots in the order item, icon, title, description,
    // divider, mark. For example, spelling uses 35 to 40 and association uses 59 to 64. Any new id
    // must keep its slot below the count passed to mapBindings.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.title, 1);
    VIEW_IDS.put(R.id.explanationLayout, 2);
    VIEW_IDS.put(R.id.repetitionExplanation, 3);
    VIEW_IDS.put(R.id.repetitionExplanationArrow, 4);
    VIEW_IDS.put(R.id.numberOfCards, 5);
    VIEW_IDS.put(R.id.numberOfCardsTitle, 6);
    VIEW_IDS.put(R.id.vAllCardsIndicator, 7);
    VIEW_IDS.put(R.id.vLimitCardsIndicator, 8);
    VIEW_IDS.put(R.id.tvAllCards, 9);
    VIEW_IDS.put(R.id.tvLimitCards, 10);
    VIEW_IDS.put(R.id.sliderLayout, 11);
    VIEW_IDS.put(R.id.tvSelectedCards, 12);
    VIEW_IDS.put(R.id.slider, 13);
    VIEW_IDS.put(R.id.tvMinCardsNumber, 14);
    VIEW_IDS.put(R.id.tvMaxCardsNumber, 15);
    VIEW_IDS.put(R.id.chooseLanguage, 16);
    VIEW_IDS.put(R.id.chooseLanguageTitle, 17);
    VIEW_IDS.put(R.id.center, 18);
    VIEW_IDS.put(R.id.vLearnIndicator, 19);
    VIEW_IDS.put(R.id.vFirstIndicator, 20);
    VIEW_IDS.put(R.id.llLearnLanguage, 21);
    VIEW_IDS.put(R.id.ivLearnLanguage, 22);
    VIEW_IDS.put(R.id.tvLearnLanguage, 23);
    VIEW_IDS.put(R.id.llFirstLanguage, 24);
    VIEW_IDS.put(R.id.ivFirstLanguage, 25);
    VIEW_IDS.put(R.id.tvFirstLanguage, 26);
    VIEW_IDS.put(R.id.choosePractice, 27);
    VIEW_IDS.put(R.id.choosePracticeTitle, 28);
    VIEW_IDS.put(R.id.allItem, 29);
    VIEW_IDS.put(R.id.allIcon, 30);
    VIEW_IDS.put(R.id.allTitle, 31);
    VIEW_IDS.put(R.id.allDescription, 32);
    VIEW_IDS.put(R.id.allDivider, 33);
    VIEW_IDS.put(R.id.allMark, 34);
    VIEW_IDS.put(R.id.spellingItem, 35);
    VIEW_IDS.put(R.id.spellingIcon, 36);
    VIEW_IDS.put(R.id.spellingTitle, 37);
    VIEW_IDS.put(R.id.spellingDescription, 38);
    VIEW_IDS.put(R.id.spellingDivider, 39);
    VIEW_IDS.put(R.id.spellingMark, 40);
    VIEW_IDS.put(R.id.listeningItem, 41);
    VIEW_IDS.put(R.id.listeningIcon, 42);
    VIEW_IDS.put(R.id.listeningTitle, 43);
    VIEW_IDS.put(R.id.listeningDescription, 44);
    VIEW_IDS.put(R.id.listeningDivider, 45);
    VIEW_IDS.put(R.id.listeningMark, 46);
    VIEW_IDS.put(R.id.choosingItem, 47);
    VIEW_IDS.put(R.id.choosingIcon, 48);
    VIEW_IDS.put(R.id.choosingTitle, 49);
    VIEW_IDS.put(R.id.choosingDescription, 50);
    VIEW_IDS.put(R.id.choosingDivider, 51);
    VIEW_IDS.put(R.id.choosingMark, 52);
    VIEW_IDS.put(R.id.rememberWordItem, 53);
    VIEW_IDS.put(R.id.rememberWordIcon, 54);
    VIEW_IDS.put(R.id.rememberWordTitle, 55);
    VIEW_IDS.put(R.id.rememberWordDescription, 56);
    VIEW_IDS.put(R.id.rememberWordDivider, 57);
    VIEW_IDS.put(R.id.rememberWordMark, 58);
    VIEW_IDS.put(R.id.associationItem, 59);
    VIEW_IDS.put(R.id.associationIcon, 60);
    VIEW_IDS.put(R.id.associationTitle, 61);
    VIEW_IDS.put(R.id.associationDescription, 62);
    VIEW_IDS.put(R.id.associationDivider, 63);
    VIEW_IDS.put(R.id.associationMark, 64);
  }
  /**
   * Starts at -1, so the binding reads as pending before the first invalidateAll.
   */
  public long dirtyFlags = -1L;

  public DialogFreePracticeDescriptionBindingImpl(@NonNull View root) {
    // Each cast below must match the view type at that slot's id, or a ClassCastException is
    // thrown.
    Object[] bindings = mapBindings(null, root, 65, null, VIEW_IDS);
    // Locals that are never handed to the base still run their casts, so a type change in the
    // layout fails construction for them too. The all, spelling and remember-word rows pass only
    // their item and mark, and no row passes its divider.
    TextView allDescription = (TextView) bindings[32];
    View allDivider = (View) bindings[33];
    ImageView allIcon = (ImageView) bindings[30];
    RelativeLayout allItem = (RelativeLayout) bindings[29];
    View allMark = (View) bindings[34];
    TextView allTitle = (TextView) bindings[31];
    TextView associationDescription = (TextView) bindings[62];
    View associationDivider = (View) bindings[63];
    ImageView associationIcon = (ImageView) bindings[60];
    RelativeLayout associationItem = (RelativeLayout) bindings[59];
    View associationMark = (View) bindings[64];
    TextView associationTitle = (TextView) bindings[61];
    // center (18) is cast to plain View and kept local, as are the language and practice section
    // containers and headers (16, 17, 27, 28).
    View center = (View) bindings[18];
    LinearLayout chooseLanguage = (LinearLayout) bindings[16];
    TextView chooseLanguageTitle = (TextView) bindings[17];
    LinearLayout choosePractice = (LinearLayout) bindings[27];
    TextView choosePracticeTitle = (TextView) bindings[28];
    TextView choosingDescription = (TextView) bindings[50];
    View choosingDivider = (View) bindings[51];
    ImageView choosingIcon = (ImageView) bindings[48];
    RelativeLayout choosingItem = (RelativeLayout) bindings[47];
    View choosingMark = (View) bindings[52];
    TextView choosingTitle = (TextView) bindings[49];
    // Slot 2, explanationLayout, becomes the base's frame field.
    FrameLayout explanationLayout = (FrameLayout) bindings[2];
    ImageView ivFirstLanguage = (ImageView) bindings[25];
    ImageView ivLearnLanguage = (ImageView) bindings[22];
    TextView listeningDescription = (TextView) bindings[44];
    View listeningDivider = (View) bindings[45];
    ImageView listeningIcon = (ImageView) bindings[42];
    RelativeLayout listeningItem = (RelativeLayout) bindings[41];
    View listeningMark = (View) bindings[46];
    TextView listeningTitle = (TextView) bindings[43];
    LinearLayout llFirstLanguage = (LinearLayout) bindings[24];
    LinearLayout llLearnLanguage = (LinearLayout) bindings[21];
    // numberOfCards and its title (5, 6) are kept local; the base receives only the card count
    // texts, the slider parts and the indicators.
    LinearLayout numberOfCards = (LinearLayout) bindings[5];
    TextView numberOfCardsTitle = (TextView) bindings[6];
    TextView rememberWordDescription = (TextView) bindings[56];
    View rememberWordDivider = (View) bindings[57];
    ImageView rememberWordIcon = (ImageView) bindings[54];
    RelativeLayout rememberWordItem = (RelativeLayout) bindings[53];
    View rememberWordMark = (View) bindings[58];
    TextView rememberWordTitle = (TextView) bindings[55];
    TextView repetitionExplanation = (TextView) bindings[3];
    ImageView repetitionExplanationArrow = (ImageView) bindings[4];
    // The view with id slider becomes the base's cardSlider field.
    Slider slider = (Slider) bindings[13];
    // sliderLayout (11) is passed to the base, while tvSelectedCards (12) is not.
    RelativeLayout sliderLayout = (RelativeLayout) bindings[11];
    TextView spellingDescription = (TextView) bindings[38];
    View spellingDivider = (View) bindings[39];
    ImageView spellingIcon = (ImageView) bindings[36];
    RelativeLayout spellingItem = (RelativeLayout) bindings[35];
    View spellingMark = (View) bindings[40];
    TextView spellingTitle = (TextView) bindings[37];
    // title (1) is cast but not passed to the base.
    TextView title = (TextView) bindings[1];
    TextView tvAllCards = (TextView) bindings[9];
    TextView tvFirstLanguage = (TextView) bindings[26];
    TextView tvLearnLanguage = (TextView) bindings[23];
    TextView tvLimitCards = (TextView) bindings[10];
    // tvMaxCardsNumber (15) and tvMinCardsNumber (14) go to the base in max-then-min order, after
    // tvLimitCards.
    TextView tvMaxCardsNumber = (TextView) bindings[15];
    TextView tvMinCardsNumber = (TextView) bindings[14];
    TextView tvSelectedCards = (TextView) bindings[12];
    // Order follows the base constructor, not slot numbers. The last four arguments are slots 7,
    // 20, 19 and 8, for vAllCards, vFirst, vLearn and vLimitCards indicators.
    super(null, root, allItem, allMark, associationDescription, associationIcon, associationItem,
        associationMark, associationTitle, choosingDescription, choosingIcon, choosingItem,
        choosingMark, choosingTitle, explanationLayout, ivFirstLanguage, ivLearnLanguage,
        listeningDescription, listeningIcon, listeningItem, listeningMark, listeningTitle,
        llFirstLanguage, llLearnLanguage, rememberWordItem, rememberWordMark, repetitionExplanation,
        repetitionExplanationArrow, slider, sliderLayout, spellingItem, spellingMark, tvAllCards,
        tvFirstLanguage, tvLearnLanguage, tvLimitCards, tvMaxCardsNumber, tvMinCardsNumber,
        (View) bindings[7], (View) bindings[20], (View) bindings[19], (View) bindings[8]);
    ((FrameLayout) bindings[0]).setTag(null);
    // Registers this binding on the root, so it can be fetched again from the view.
    root.setTag(com.calvoza.releam.R.id.dataBinding, this);

    // Marks the binding dirty and requests the first rebind, only after the root tag has been set.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Marks everything dirty until executeBindings resets the flags to 0.
        dirtyFlags = 1L;

    }
    // Requested after the lock is released, with the flag already set.
    requestRebind();

  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // No view values are written; clearing the flag is all a rebind does.
        dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // Any nonzero flag value means a rebind is still pending.
    synchronized(this) {
      // Both the initial -1 and the 1 set by invalidateAll count as pending.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never schedule a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every variable id is refused.
    return false;
  }
}
