package app.animation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p0_2;
import androidx.recyclerview.widget.q1_2;

import app.app.AppContextProvider;
import app.binding.ImageGridBinding;
import app.binding.TrainingTypesBindingBase;
import w8.Checks;
import app.collections.CollectionUtils;
import app.collections.EmptyLists;
import app.collections.ListUtils;
import app.practice2.PracticeCardModel;
import app.practice2.Word;
import app.res.ColorResolver;
import app.transition.TransitionHelper;
import app.util.Pair2;

import com.google.android.gms.internal.measurement.m3_2;
import com.calvoza.releam.R;
import com.calvoza.releam.ReleamApplication;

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
public final class PracticingResultAdapter extends p0_2 {

    /**
     * Each entry is a Pair2 of a Word and its map from training type key to Boolean result, one
     * per distinct word. Position 0 is the header, so cards[i] sits at position i + 1.
     */
    public List cards;
    /**
     * Maps each training type key to whether any card in the last queue had that type. The
     * constructor fixes the insertion order and updateFromQueue keeps it.
     */
    public LinkedHashMap trainingTypes;

    public PracticingResultAdapter() {

        // Starts empty, so only the header row exists until updateFromQueue runs.
        this.cards = EmptyLists.INSTANCE;
        Pair2[] pairs = new Pair2[5];
        float initMarker = ReleamApplication.initMarker;
        String spellingKey = AppContextProvider.getAppContext().getString(R.string.training_kind_spelling_key);
        // All five types start FALSE, which hides every type icon until updateFromQueue marks the
        // practiced ones.
        Boolean disabled = Boolean.FALSE;
        pairs[0] = new Pair2(spellingKey, disabled);
        String listeningKey = AppContextProvider.getAppContext().getString(R.string.training_kind_listening_key);
        pairs[1] = new Pair2(listeningKey, disabled);
        String choosingKey = AppContextProvider.getAppContext().getString(R.string.training_kind_choosing_key);
        pairs[2] = new Pair2(choosingKey, disabled);
        String studiedWordKey = AppContextProvider.getAppContext().getString(R.string.training_kind_studied_word_key);
        pairs[3] = new Pair2(studiedWordKey, disabled);
        String associationKey = AppContextProvider.getAppContext().getString(R.string.training_kind_association_key);
        pairs[4] = new Pair2(associationKey, disabled);
        LinkedHashMap map = new LinkedHashMap<>(m3_2.m(5));
        // LinkedHashMap keeps the order spelling, listening, choosing, studied word, association.
        // Later maps are built by iterating this one and inherit that order.
        for (int index = 0; index < 5; index++) {
            Pair2 pair = pairs[index];
            map.put(pair.first, pair.second);
        }
        this.trainingTypes = map;
    }

    @Override
    public int d(int i) {

        // Position 0 gets view type 1, which i inflates as the header. Every other position gets
        // 0, a card row.
        return i == 0 ? 1 : 0;
    }

    @Override
    public int b() {

        // One more than the card count, to make room for the header. With no cards this is 1.
        return this.cards.size() + 1;
    }

    @Override
    public void g(q1_2 holder, int position) {

        if (holder instanceof ResultCardViewHolder) {

            // Minus one skips the header, so position 1 shows cards[0].
            Pair2 pair = (Pair2) this.cards.get(position - 1);
            Word word = (Word) pair.first;
            Map map = (Map) pair.second;
            LinkedHashMap trainingTypes = this.trainingTypes;
            Checks.checkNotNullParameter(word, "card");
            Checks.checkNotNullParameter(map, "result");
            Checks.checkNotNullParameter(trainingTypes, "trainingTypes");
            ImageGridBinding imageGridBinding = ((ResultCardViewHolder) holder).binding;
            imageGridBinding.firstLabel.setText(word.text);
            imageGridBinding.secondLabel.setText(word.translation);
            ImageView spellingIcon = imageGridBinding.sixthImage;
            Checks.checkNotNullExpressionValue(spellingIcon, "ivSpellingType");
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. A missing or FALSE entry hides the
            // icon, so a row shows only the practiced types.
            Boolean spellingEnabled = (Boolean) trainingTypes.get(imageGridBinding.root.getContext().getString(R.string.training_kind_spelling_key));
            spellingIcon.setVisibility(spellingEnabled != null && spellingEnabled.booleanValue() ? 0 : 8);
            ImageView listeningIcon = imageGridBinding.thirdImage;
            Checks.checkNotNullExpressionValue(listeningIcon, "ivListeningType");
            Boolean listeningEnabled = (Boolean) trainingTypes.get(imageGridBinding.root.getContext().getString(R.string.training_kind_listening_key));
            listeningIcon.setVisibility(listeningEnabled != null && listeningEnabled.booleanValue() ? 0 : 8);
            ImageView choosingIcon = imageGridBinding.secondImage;
            Checks.checkNotNullExpressionValue(choosingIcon, "ivChoosingType");
            Boolean choosingEnabled = (Boolean) trainingTypes.get(imageGridBinding.root.getContext().getString(R.string.training_kind_choosing_key));
            choosingIcon.setVisibility(choosingEnabled != null && choosingEnabled.booleanValue() ? 0 : 8);
            ImageView recallIcon = imageGridBinding.fourthImage;
            Checks.checkNotNullExpressionValue(recallIcon, "ivRecallType");
            Boolean recallEnabled = (Boolean) trainingTypes.get(imageGridBinding.root.getContext().getString(R.string.training_kind_studied_word_key));
            recallIcon.setVisibility(recallEnabled != null && recallEnabled.booleanValue() ? 0 : 8);
            ImageView associationIcon = imageGridBinding.firstImage;
            Checks.checkNotNullExpressionValue(associationIcon, "ivAssociationType");
            Boolean associationEnabled = (Boolean) trainingTypes.get(imageGridBinding.root.getContext().getString(R.string.training_kind_association_key));
            associationIcon.setVisibility(associationEnabled != null && associationEnabled.booleanValue() ? 0 : 8);
            Context context = imageGridBinding.root.getContext();
            Object spellingResult = map.get(imageGridBinding.root.getContext().getString(R.string.training_kind_spelling_key));
            // Results are compared with TRUE through areEqual, so a missing or null result tints
            // the icon as not learned, the same as FALSE.
            Boolean learned = Boolean.TRUE;
            int spellingColor = Checks.areEqual(spellingResult, learned) ?
                    R.color.practice_learned_color : R.color.practice_not_learned_color;
            Object transition = TransitionHelper.transitionName;
            spellingIcon.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(context, spellingColor)));
            listeningIcon.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(imageGridBinding.root.getContext(),
                    Checks.areEqual(map.get(imageGridBinding.root.getContext().getString(R.string.training_kind_listening_key)), learned) ? R.color.practice_learned_color : R.color.practice_not_learned_color)));
            choosingIcon.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(imageGridBinding.root.getContext(),
                    Checks.areEqual(map.get(imageGridBinding.root.getContext().getString(R.string.training_kind_choosing_key)), learned) ? R.color.practice_learned_color : R.color.practice_not_learned_color)));
            recallIcon.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(imageGridBinding.root.getContext(),
                    Checks.areEqual(map.get(imageGridBinding.root.getContext().getString(R.string.training_kind_studied_word_key)), learned) ? R.color.practice_learned_color : R.color.practice_not_learned_color)));
            associationIcon.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(imageGridBinding.root.getContext(),
                    Checks.areEqual(map.get(imageGridBinding.root.getContext().getString(R.string.training_kind_association_key)), learned) ? R.color.practice_learned_color : R.color.practice_not_learned_color)));
            // Only results of types marked TRUE in trainingTypes count toward the row's overall
            // mark. Results for hidden types are ignored.
            LinkedHashMap enabledResults = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (Checks.areEqual(trainingTypes.get(entry.getKey()), Boolean.TRUE)) {
                    enabledResults.put(entry.getKey(), entry.getValue());
                }
            }
            // Stays true when no type is enabled or every enabled result is TRUE, and the first
            // FALSE stops the scan. Example: spelling TRUE and listening FALSE, both enabled,
            // gives the not-learned icon.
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
            ImageView resultIcon = imageGridBinding.fifthImage;
            if (allLearned) {
                resultIcon.setImageResource(R.drawable.ic_check_circle_24);
                resultIcon.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(imageGridBinding.root.getContext(), R.color.practice_learned_color)));
            } else {
                resultIcon.setImageResource(R.drawable.ic_remove_circle_outline_24);
                resultIcon.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(imageGridBinding.root.getContext(), R.color.practice_not_learned_color)));
            }
        }
        // A holder is only one of the two types, so at most one branch runs. The header uses the
        // same key-to-icon visibility rule as the card rows.
        if (holder instanceof ResultHeadViewHolder) {
            LinkedHashMap<String, Boolean> list = this.trainingTypes;
            Checks.checkNotNullParameter(list, "trainingTypes");
            TrainingTypesBindingBase trainingTypesBindingBase = ((ResultHeadViewHolder) holder).binding;
            View spellingIcon = trainingTypesBindingBase.spellingTypeIcon;
            Checks.checkNotNullExpressionValue(spellingIcon, "ivSpellingType");
            Boolean spellingEnabled = (Boolean) list.get(trainingTypesBindingBase.root.getContext().getString(R.string.training_kind_spelling_key));
            spellingIcon.setVisibility(spellingEnabled != null && spellingEnabled.booleanValue() ? 0 : 8);
            View listeningIcon = trainingTypesBindingBase.listeningTypeIcon;
            Checks.checkNotNullExpressionValue(listeningIcon, "ivListeningType");
            Boolean listeningEnabled = (Boolean) list.get(trainingTypesBindingBase.root.getContext().getString(R.string.training_kind_listening_key));
            listeningIcon.setVisibility(listeningEnabled != null && listeningEnabled.booleanValue() ? 0 : 8);
            View choosingIcon = trainingTypesBindingBase.choosingTypeIcon;
            Checks.checkNotNullExpressionValue(choosingIcon, "ivChoosingType");
            Boolean choosingEnabled = (Boolean) list.get(trainingTypesBindingBase.root.getContext().getString(R.string.training_kind_choosing_key));
            choosingIcon.setVisibility(choosingEnabled != null && choosingEnabled.booleanValue() ? 0 : 8);
            View recallIcon = trainingTypesBindingBase.recallTypeIcon;
            Checks.checkNotNullExpressionValue(recallIcon, "ivRecallType");
            Boolean recallEnabled = (Boolean) list.get(trainingTypesBindingBase.root.getContext().getString(R.string.training_kind_studied_word_key));
            recallIcon.setVisibility(recallEnabled != null && recallEnabled.booleanValue() ? 0 : 8);
            View associationIcon = trainingTypesBindingBase.associationTypeIcon;
            Checks.checkNotNullExpressionValue(associationIcon, "ivAssociationType");
            Boolean associationEnabled = (Boolean) list.get(trainingTypesBindingBase.root.getContext().getString(R.string.training_kind_association_key));
            associationIcon.setVisibility(associationEnabled != null && associationEnabled.booleanValue() ? 0 : 8);
        }
    }

    @Override
    public q1_2 i(RecyclerView recyclerView, int type) {

        Checks.checkNotNullParameter(recyclerView, "parent");
        q1_2 holder;
        // Type 1 inflates the header. Any other value inflates a card row.
        if (type == 1) {
            LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
            int initMarker = TrainingTypesBindingBase.initMarker;
            DataBinderMapperImpl mapper = androidx.databinding.b_2.a;
            // attachToParent is false because RecyclerView attaches the item view itself.
            TrainingTypesBindingBase binding = (TrainingTypesBindingBase) androidx.databinding.e_2.P(inflater,
                    R.layout.item_practicing_result_head, recyclerView, false, null);
            Checks.checkNotNullExpressionValue(binding, "inflate(...)");
            holder = new ResultHeadViewHolder(binding);
        } else {
            LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
            int initMarker = ImageGridBinding.initMarker;
            DataBinderMapperImpl mapper = androidx.databinding.b_2.a;
            ImageGridBinding binding = (ImageGridBinding) androidx.databinding.e_2.P(inflater,
                    R.layout.item_practicing_result_card, recyclerView, false, null);
            Checks.checkNotNullExpressionValue(binding, "inflate(...)");
            holder = new ResultCardViewHolder(binding);
        }
        return holder;
    }

    /**
     * Rebuilds both the type flags and the per-word rows from the queue. No change notification is
     * sent from here.
     */
    public void updateFromQueue(LinkedList<PracticeCardModel> cardsQueue) {

        Checks.checkNotNullParameter(cardsQueue, "cardsQueue");
        LinkedHashMap trainingTypes = this.trainingTypes;
        // The keys stay the five from the constructor and only their values change. Example: a
        // queue of (spelling, w1), (listening, w1), (spelling, w2) sets spelling and listening
        // TRUE and the other three FALSE.
        LinkedHashMap practicedTypes = new LinkedHashMap(m3_2.m(trainingTypes.size()));
        Iterator iterator = trainingTypes.entrySet().iterator();
        while (true) {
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
                // An empty queue marks every type as not practiced, and the row list below ends up
                // empty.
                practiced = false;
            }
            practicedTypes.put(key, practiced);
        }
        // This is assigned before the word loop, which reads this.trainingTypes and so iterates
        // the flags just computed.
        this.trainingTypes = new LinkedHashMap<>(practicedTypes);

        List addAll = new ArrayList<>(ListUtils.sizeOrDefault(cardsQueue));
        Iterator<PracticeCardModel> queueIterator = cardsQueue.iterator();
        while (queueIterator.hasNext()) {
            addAll.add(queueIterator.next().word);
        }
        // Each word yields one row even when several cards share it, with sameness decided by Word
        // equality.
        Iterable iterable = (Iterable) CollectionUtils.distinct(addAll);
        ArrayList collection = new ArrayList(ListUtils.sizeOrDefault(iterable));

        // Each word and type pair rescans the queue, so the cost grows as words × 5 × queue
        // length.
        for (final Word word : (Iterable<Word>) iterable) {
            LinkedHashMap currentTypes = this.trainingTypes;
            LinkedHashMap results = new LinkedHashMap(m3_2.m(currentTypes.size()));
            for (Map.Entry entry : (Set<Map.Entry>) currentTypes.entrySet()) {
                Object key = entry.getKey();
                final String trainingType = (String) entry.getKey();
                Iterator cardIterator = cardsQueue.iterator();
                Object found;
                // The first queued card matching both type and word supplies the result, so a
                // later duplicate for the same pair is ignored.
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
                // A type with no card for this word records FALSE, and g shows it whenever the
                // type was practiced by any word. Example: for w2 above, listening is shown as not
                // learned although no listening card for w2 was queued.
                results.put(key, match != null ? match.remembered : false);
            }
            collection.add(new Pair2(word, results));
        }
        this.cards = collection;
    }
}
