/*
 * Shows the result screen of a training run. The constructor seeds trainingTypes with five
 * resource keys, all FALSE. updateFromQueue recomputes which of those types appear in the card
 * queue and rebuilds cards as one (word, results) pair per distinct word. RecyclerView then asks
 * for count, view type, holder and binding. Header and rows both read trainingTypes to hide icons
 * of types not practiced, and rows tint each shown icon by its result. updateFromQueue replaces
 * both fields without notifying the adapter, so a refresh is up to the caller.
 */
package app.animation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import appcontext.AppContextProvider;
import app.binding.ImageGridBinding;
import app.binding.TrainingTypesBindingBase;
import w8.Checks;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.practice2.PracticeCardModel;
import app.practice2.Word;
import com.calvoza.releam.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An adapter that renders a header with the practiced training types (such as spelling, choosing, listening) and one
 * row per card answered during the training.
 */
public final class PracticingResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry is a Pair of a Word and its map from training type key to Boolean result, one
     * per distinct word. Position 0 is the header, so cards[i] sits at position i + 1.
     */
    public List cards;
    /**
     * Maps each training type key to whether any queued card used it. Its order comes from the
     * constructor, and updateFromQueue keeps that order.
     */
    public LinkedHashMap trainingTypes;

    public PracticingResultAdapter() {

        // Empty cards gives an item count of 1, so the list shows only the header until
        // updateFromQueue runs.
        this.cards = CollectionsKt.emptyList();
        Pair[] pairs = new Pair[5];
        // Keys come from string resources through AppContextProvider. onBindViewHolder looks them
        // up again through the view's context, so both lookups must yield the same strings for the
        // map gets to hit.
        String spellingKey = AppContextProvider.getContext().getString(R.string.training_kind_spelling_key);
        // All types start disabled, so a header bound before any update hides all five icons.
        Boolean disabled = Boolean.FALSE;
        pairs[0] = new Pair(spellingKey, disabled);
        String listeningKey = AppContextProvider.getContext().getString(R.string.training_kind_listening_key);
        pairs[1] = new Pair(listeningKey, disabled);
        String choosingKey = AppContextProvider.getContext().getString(R.string.training_kind_choosing_key);
        pairs[2] = new Pair(choosingKey, disabled);
        String studiedWordKey = AppContextProvider.getContext().getString(R.string.training_kind_studied_word_key);
        pairs[3] = new Pair(studiedWordKey, disabled);
        String associationKey = AppContextProvider.getContext().getString(R.string.training_kind_association_key);
        pairs[4] = new Pair(associationKey, disabled);
        // mapCapacity sizes the map for five entries without rehashing while the loop fills it.
        LinkedHashMap map = new LinkedHashMap<>(MapsKt.mapCapacity(5));
        for (int index = 0; index < 5; index++) {
            Pair pair = pairs[index];
            map.put(pair.getFirst(), pair.getSecond());
        }
        this.trainingTypes = map;
    }

    @Override
    public int getItemViewType(int i) {

        // Position 0 gets view type 1, which onCreateViewHolder inflates as the header. Every other position gets
        // 0, a card row.
        return i == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {

        // One extra item for the header. Three distinct words give 4 items: the header at 0 and
        // rows at 1 to 3.
        return this.cards.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ResultCardViewHolder) {

            // Position 1 reads cards[0].
            Pair pair = (Pair) this.cards.get(position - 1);
            Word word = (Word) pair.getFirst();
            Map map = (Map) pair.getSecond();
            LinkedHashMap trainingTypes = this.trainingTypes;
            Checks.checkNotNullParameter(word, "card");
            Checks.checkNotNullParameter(map, "result");
            Checks.checkNotNullParameter(trainingTypes, "trainingTypes");
            ImageGridBinding imageGridBinding = ((ResultCardViewHolder) holder).binding;
            imageGridBinding.firstLabel.setText(word.text);
            imageGridBinding.secondLabel.setText(word.translation);
            // The binding fields do not follow the type names: spelling uses sixthImage, listening
            // thirdImage, choosing secondImage, recall firstImage's neighbour fourthImage,
            // association firstImage, and the overall mark fifthImage.
            ImageView spellingIcon = imageGridBinding.sixthImage;
            Checks.checkNotNullExpressionValue(spellingIcon, "ivSpellingType");
            Boolean spellingEnabled = (Boolean) trainingTypes.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_spelling_key));
            // 0 is View.VISIBLE and 8 is View.GONE. A missing key and FALSE both hide the icon,
            // and GONE also frees its space in the row.
            spellingIcon.setVisibility(spellingEnabled != null && spellingEnabled.booleanValue() ? 0 : 8);
            ImageView listeningIcon = imageGridBinding.thirdImage;
            Checks.checkNotNullExpressionValue(listeningIcon, "ivListeningType");
            Boolean listeningEnabled = (Boolean) trainingTypes.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_listening_key));
            listeningIcon.setVisibility(listeningEnabled != null && listeningEnabled.booleanValue() ? 0 : 8);
            ImageView choosingIcon = imageGridBinding.secondImage;
            Checks.checkNotNullExpressionValue(choosingIcon, "ivChoosingType");
            Boolean choosingEnabled = (Boolean) trainingTypes.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_choosing_key));
            choosingIcon.setVisibility(choosingEnabled != null && choosingEnabled.booleanValue() ? 0 : 8);
            ImageView recallIcon = imageGridBinding.fourthImage;
            Checks.checkNotNullExpressionValue(recallIcon, "ivRecallType");
            Boolean recallEnabled = (Boolean) trainingTypes.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_studied_word_key));
            recallIcon.setVisibility(recallEnabled != null && recallEnabled.booleanValue() ? 0 : 8);
            ImageView associationIcon = imageGridBinding.firstImage;
            Checks.checkNotNullExpressionValue(associationIcon, "ivAssociationType");
            Boolean associationEnabled = (Boolean) trainingTypes.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_association_key));
            associationIcon.setVisibility(associationEnabled != null && associationEnabled.booleanValue() ? 0 : 8);
            Context context = imageGridBinding.getRoot().getContext();
            Object spellingResult = map.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_spelling_key));
            Boolean learned = Boolean.TRUE;
            // Only a stored TRUE gets the learned color. FALSE, or no entry for the key, gets the
            // not-learned color.
            int spellingColor = Checks.areEqual(spellingResult, learned) ?
                    R.color.practice_learned_color : R.color.practice_not_learned_color;
            spellingIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, spellingColor)));
            listeningIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(imageGridBinding.getRoot().getContext(),
                    Checks.areEqual(map.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_listening_key)), learned) ? R.color.practice_learned_color : R.color.practice_not_learned_color)));
            choosingIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(imageGridBinding.getRoot().getContext(),
                    Checks.areEqual(map.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_choosing_key)), learned) ? R.color.practice_learned_color : R.color.practice_not_learned_color)));
            recallIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(imageGridBinding.getRoot().getContext(),
                    Checks.areEqual(map.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_studied_word_key)), learned) ? R.color.practice_learned_color : R.color.practice_not_learned_color)));
            associationIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(imageGridBinding.getRoot().getContext(),
                    Checks.areEqual(map.get(imageGridBinding.getRoot().getContext().getString(R.string.training_kind_association_key)), learned) ? R.color.practice_learned_color : R.color.practice_not_learned_color)));
            // Keeps only results whose type is enabled in trainingTypes, so hidden types cannot
            // affect the overall mark.
            LinkedHashMap enabledResults = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (Checks.areEqual(trainingTypes.get(entry.getKey()), Boolean.TRUE)) {
                    enabledResults.put(entry.getKey(), entry.getValue());
                }
            }
            // Starts true, so a row with no shown results still gets the check mark. Example:
            // shown results {spelling TRUE, listening FALSE} hit FALSE on the second entry and end
            // up false.
            boolean allLearned = true;
            if (!enabledResults.isEmpty()) {
                Iterator iterator = enabledResults.entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else if (!((Boolean) ((Map.Entry) iterator.next()).getValue()).booleanValue()) {
                        allLearned = false;
                        break;
                    }
                }
            }
            // The overall mark is a check in the learned color when every shown type was
            // remembered. Otherwise it is a remove-circle icon in the not-learned color.
            ImageView resultIcon = imageGridBinding.fifthImage;
            if (allLearned) {
                resultIcon.setImageResource(R.drawable.ic_check_circle_24);
                resultIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(imageGridBinding.getRoot().getContext(), R.color.practice_learned_color)));
            } else {
                resultIcon.setImageResource(R.drawable.ic_remove_circle_outline_24);
                resultIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(imageGridBinding.getRoot().getContext(), R.color.practice_not_learned_color)));
            }
        }
        // The header applies the same visibility rule as the rows, so its icons line up with the
        // columns shown below.
        if (holder instanceof ResultHeadViewHolder) {
            LinkedHashMap<String, Boolean> list = this.trainingTypes;
            Checks.checkNotNullParameter(list, "trainingTypes");
            TrainingTypesBindingBase trainingTypesBindingBase = ((ResultHeadViewHolder) holder).binding;
            View spellingIcon = trainingTypesBindingBase.spellingTypeIcon;
            Checks.checkNotNullExpressionValue(spellingIcon, "ivSpellingType");
            Boolean spellingEnabled = (Boolean) list.get(trainingTypesBindingBase.getRoot().getContext().getString(R.string.training_kind_spelling_key));
            spellingIcon.setVisibility(spellingEnabled != null && spellingEnabled.booleanValue() ? 0 : 8);
            View listeningIcon = trainingTypesBindingBase.listeningTypeIcon;
            Checks.checkNotNullExpressionValue(listeningIcon, "ivListeningType");
            Boolean listeningEnabled = (Boolean) list.get(trainingTypesBindingBase.getRoot().getContext().getString(R.string.training_kind_listening_key));
            listeningIcon.setVisibility(listeningEnabled != null && listeningEnabled.booleanValue() ? 0 : 8);
            View choosingIcon = trainingTypesBindingBase.choosingTypeIcon;
            Checks.checkNotNullExpressionValue(choosingIcon, "ivChoosingType");
            Boolean choosingEnabled = (Boolean) list.get(trainingTypesBindingBase.getRoot().getContext().getString(R.string.training_kind_choosing_key));
            choosingIcon.setVisibility(choosingEnabled != null && choosingEnabled.booleanValue() ? 0 : 8);
            View recallIcon = trainingTypesBindingBase.recallTypeIcon;
            Checks.checkNotNullExpressionValue(recallIcon, "ivRecallType");
            Boolean recallEnabled = (Boolean) list.get(trainingTypesBindingBase.getRoot().getContext().getString(R.string.training_kind_studied_word_key));
            recallIcon.setVisibility(recallEnabled != null && recallEnabled.booleanValue() ? 0 : 8);
            View associationIcon = trainingTypesBindingBase.associationTypeIcon;
            Checks.checkNotNullExpressionValue(associationIcon, "ivAssociationType");
            Boolean associationEnabled = (Boolean) list.get(trainingTypesBindingBase.getRoot().getContext().getString(R.string.training_kind_association_key));
            associationIcon.setVisibility(associationEnabled != null && associationEnabled.booleanValue() ? 0 : 8);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int type) {

        Checks.checkNotNullParameter(recyclerView, "parent");
        RecyclerView.ViewHolder holder;
        // Type 1 only comes from position 0 in getItemViewType; any other value inflates a card
        // row.
        if (type == 1) {
            LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
            TrainingTypesBindingBase binding = DataBindingUtil.inflate(inflater,
                    R.layout.item_practicing_result_head, recyclerView, false);
            Checks.checkNotNullExpressionValue(binding, "inflate(...)");
            holder = new ResultHeadViewHolder(binding);
        } else {
            LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
            ImageGridBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.item_practicing_result_card, recyclerView, false);
            Checks.checkNotNullExpressionValue(binding, "inflate(...)");
            holder = new ResultCardViewHolder(binding);
        }
        return holder;
    }

    /**
     * Rebuilds both trainingTypes and cards from the queue, in that order: the second pass reads
     * the map the first pass just built. It scans the queue once per type per word.
     */
    public void updateFromQueue(LinkedList<PracticeCardModel> cardsQueue) {

        Checks.checkNotNullParameter(cardsQueue, "cardsQueue");
        LinkedHashMap trainingTypes = this.trainingTypes;
        LinkedHashMap practicedTypes = new LinkedHashMap(MapsKt.mapCapacity(trainingTypes.size()));
        Iterator iterator = trainingTypes.entrySet().iterator();
        while (true) {
            // Reset for every type, so one type's result never carries over to the next.
            boolean practiced = true;
            if (!iterator.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            String trainingType = (String) entry.getKey();
            // a training type is shown when any card in the queue has it
            if (!cardsQueue.isEmpty()) {
                Iterator<PracticeCardModel> cardIterator = cardsQueue.iterator();
                while (true) {
                    if (!cardIterator.hasNext()) {
                        practiced = false;
                        break;
                    } else if (Checks.areEqual(cardIterator.next().trainingType, trainingType)) {
                        break;
                    }
                }
            } else {
                // An empty queue marks every type as not practiced, so header and rows show no
                // type icons.
                practiced = false;
            }
            practicedTypes.put(key, practiced);
        }
        // Replaces the map with the one just built. Keys and order stay the same; only the flags
        // change.
        this.trainingTypes = new LinkedHashMap<>(practicedTypes);

        List addAll = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cardsQueue, 10));
        Iterator<PracticeCardModel> queueIterator = cardsQueue.iterator();
        while (queueIterator.hasNext()) {
            addAll.add(queueIterator.next().word);
        }
        // distinct drops repeated words by equals and keeps first-occurrence order, so rows follow
        // the order in which words first appear in the queue.
        Iterable iterable = (Iterable) CollectionsKt.distinct(addAll);
        ArrayList collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        // One row per distinct word, each with an entry for every key in trainingTypes, including
        // types hidden because no card used them.
        for (final Word word : (Iterable<Word>) iterable) {
            LinkedHashMap currentTypes = this.trainingTypes;
            LinkedHashMap results = new LinkedHashMap(MapsKt.mapCapacity(currentTypes.size()));
            for (Map.Entry entry : (Set<Map.Entry>) currentTypes.entrySet()) {
                Object key = entry.getKey();
                final String trainingType = (String) entry.getKey();
                // Linear search for the first card matching both type and word. Later duplicates
                // are ignored: spelling cards for w1 queued as not remembered, then remembered,
                // give FALSE.
                Iterator cardIterator = cardsQueue.iterator();
                Object found;
                while (true) {
                    if (!cardIterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = cardIterator.next();
                    PracticeCardModel card = (PracticeCardModel) found;
                    if (Checks.areEqual(card.trainingType, trainingType) && Checks.areEqual(card.word, word)) {
                        break;
                    }
                }
                PracticeCardModel match = (PracticeCardModel) found;
                // A type with no card for this word records TRUE, so onBindViewHolder neither tints it as
                // not learned nor lets it lower the row's overall mark. Example: for w2 above, listening
                // is shown as learned since no listening card for w2 was queued.
                results.put(key, match != null ? match.remembered : true);
            }
            collection.add(new Pair(word, results));
        }
        // Replacing the list changes every row position, which matters for any caller that
        // refreshes the adapter partially.
        this.cards = collection;
    }
}
