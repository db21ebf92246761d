/*
 * Holds final references to forty views of a practice settings layout, all stored once by the
 * constructor and then read as public fields. By name, the views fall into groups: selectable rows
 * that each have a mark view, two language rows, four indicator views, a card slider with its
 * number labels, and a repetition explanation with an arrow. No field is reassigned after
 * construction, so every caller shares the same view objects for the binding's lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

public abstract class PracticeSettingsBaseBinding extends ViewDataBinding {
  public static final int NO_VALUE = 0;

  /**
   * Six rows follow one item-and-mark pattern: all, association, choosing, listening, rememberWord
   * and spelling each have a RelativeLayout item and a plain View mark. Only association, choosing
   * and listening also carry title, description and icon views.
   */
  @NonNull
  public final RelativeLayout allItem;

  @NonNull
  public final View allMark;

  @NonNull
  public final TextView associationDescription;

  @NonNull
  public final ImageView associationIcon;

  @NonNull
  public final RelativeLayout associationItem;

  @NonNull
  public final View associationMark;

  @NonNull
  public final TextView associationTitle;

  @NonNull
  public final TextView choosingDescription;

  @NonNull
  public final ImageView choosingIcon;

  @NonNull
  public final RelativeLayout choosingItem;

  @NonNull
  public final View choosingMark;

  @NonNull
  public final TextView choosingTitle;

  @NonNull
  public final FrameLayout frame;

  /**
   * The first and learn languages each have a LinearLayout, an ImageView, a TextView and an
   * indicator View, named with the FirstLanguage or Learn prefix, so one language side spans four
   * fields.
   */
  @NonNull
  public final ImageView ivFirstLanguage;

  @NonNull
  public final ImageView ivLearnLanguage;

  @NonNull
  public final TextView listeningDescription;

  @NonNull
  public final ImageView listeningIcon;

  @NonNull
  public final RelativeLayout listeningItem;

  @NonNull
  public final View listeningMark;

  @NonNull
  public final TextView listeningTitle;

  @NonNull
  public final LinearLayout llFirstLanguage;

  @NonNull
  public final LinearLayout llLearnLanguage;

  @NonNull
  public final RelativeLayout rememberWordItem;

  @NonNull
  public final View rememberWordMark;

  @NonNull
  public final TextView repetitionExplanation;

  @NonNull
  public final ImageView repetitionExplanationArrow;

  /**
   * A Material Components Slider. The binding holds only the reference, and tvMinCardsNumber and
   * tvMaxCardsNumber are separate TextViews that nothing here ties to its range.
   */
  @NonNull
  public final Slider cardSlider;

  @NonNull
  public final RelativeLayout sliderLayout;

  @NonNull
  public final RelativeLayout spellingItem;

  @NonNull
  public final View spellingMark;

  @NonNull
  public final TextView tvAllCards;

  @NonNull
  public final TextView tvFirstLanguage;

  @NonNull
  public final TextView tvLearnLanguage;

  @NonNull
  public final TextView tvLimitCards;

  @NonNull
  public final TextView tvMaxCardsNumber;

  @NonNull
  public final TextView tvMinCardsNumber;

  /**
   * These four plain View indicators pair by name with tvAllCards, tvFirstLanguage,
   * tvLearnLanguage and tvLimitCards.
   */
  @NonNull
  public final View vAllCardsIndicator;

  @NonNull
  public final View vFirstIndicator;

  @NonNull
  public final View vLearnIndicator;

  @NonNull
  public final View vLimitCardsIndicator;

  public PracticeSettingsBaseBinding(Object component, @NonNull View root, RelativeLayout allItem,
      View allMark, TextView associationDescription, ImageView associationIcon,
      RelativeLayout associationItem, View associationMark, TextView associationTitle,
      TextView choosingDescription, ImageView choosingIcon, RelativeLayout choosingItem,
      View choosingMark, TextView choosingTitle, FrameLayout frame, ImageView ivFirstLanguage,
      ImageView ivLearnLanguage, TextView listeningDescription, ImageView listeningIcon,
      RelativeLayout listeningItem, View listeningMark, TextView listeningTitle,
      LinearLayout llFirstLanguage, LinearLayout llLearnLanguage, RelativeLayout rememberWordItem,
      View rememberWordMark, TextView repetitionExplanation, ImageView repetitionExplanationArrow,
      Slider cardSlider, RelativeLayout sliderLayout, RelativeLayout spellingItem, View spellingMark,
      TextView tvAllCards, TextView tvFirstLanguage, TextView tvLearnLanguage, TextView tvLimitCards,
      TextView tvMaxCardsNumber, TextView tvMinCardsNumber, View vAllCardsIndicator,
      View vFirstIndicator, View vLearnIndicator, View vLimitCardsIndicator) {
    // The zero tells ViewDataBinding there are no observable local fields to track, so this
    // binding registers no change listeners of its own.
    super(component, root, 0);
    this.allItem = allItem;
    this.allMark = allMark;
    this.associationDescription = associationDescription;
    this.associationIcon = associationIcon;
    this.associationItem = associationItem;
    this.associationMark = associationMark;
    this.associationTitle = associationTitle;
    this.choosingDescription = choosingDescription;
    this.choosingIcon = choosingIcon;
    this.choosingItem = choosingItem;
    this.choosingMark = choosingMark;
    this.choosingTitle = choosingTitle;
    this.frame = frame;
    this.ivFirstLanguage = ivFirstLanguage;
    this.ivLearnLanguage = ivLearnLanguage;
    this.listeningDescription = listeningDescription;
    this.listeningIcon = listeningIcon;
    this.listeningItem = listeningItem;
    this.listeningMark = listeningMark;
    this.listeningTitle = listeningTitle;
    this.llFirstLanguage = llFirstLanguage;
    this.llLearnLanguage = llLearnLanguage;
    this.rememberWordItem = rememberWordItem;
    this.rememberWordMark = rememberWordMark;
    this.repetitionExplanation = repetitionExplanation;
    this.repetitionExplanationArrow = repetitionExplanationArrow;
    this.cardSlider = cardSlider;
    this.sliderLayout = sliderLayout;
    this.spellingItem = spellingItem;
    this.spellingMark = spellingMark;
    this.tvAllCards = tvAllCards;
    this.tvFirstLanguage = tvFirstLanguage;
    this.tvLearnLanguage = tvLearnLanguage;
    this.tvLimitCards = tvLimitCards;
    this.tvMaxCardsNumber = tvMaxCardsNumber;
    this.tvMinCardsNumber = tvMinCardsNumber;
    this.vAllCardsIndicator = vAllCardsIndicator;
    this.vFirstIndicator = vFirstIndicator;
    this.vLearnIndicator = vLearnIndicator;
    this.vLimitCardsIndicator = vLimitCardsIndicator;
  }
}
