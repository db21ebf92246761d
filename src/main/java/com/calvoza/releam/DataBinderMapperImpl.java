/*
 * Turns an inflated layout's root view, or several root views, into the matching generated binding
 * object, keyed by the layout's resource id. The static table layoutCodes first turns a resource
 * id into a small code from 1 to 55. Each getDataBinder then reads the root's tag and builds the
 * binding class only if the tag names that same layout; it throws when the tag disagrees or is
 * missing, and returns null for layouts it does not know. getLayoutId runs the other way, from a
 * tag back to a resource id through reflection on R.layout, while collectDependencies and
 * convertBrIdToString supply the remaining answers the DataBinderMapper contract asks for. The
 * static initializer fills the table at class load, before any lookup can run.
 */
package com.calvoza.releam;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityArchiveBindingImpl;
import app.binding.ActivityDataShareBindingImpl;
import app.binding.ActivityHelpBindingImpl;
import app.binding.ActivityLanguagesBindingImpl;
import app.binding.ActivityMainBindingImpl;
import app.binding.ActivityMainNavigationBindingImpl;
import app.binding.ActivityPagerBindingImpl;
import app.binding.ActivityPracticeBindingImpl;
import app.binding.ActivityProcessTextSmallBindingImpl;
import app.binding.ActivitySetupBindingImpl;
import app.binding.ActivityTopicsBindingImpl;
import app.binding.ActivityWordBindingImpl;
import app.binding.ActivityWordsWidgetSettingsBindingImpl;
import app.binding.DialogAddEditTopicBindingImpl;
import app.binding.DialogDataShareExportBindingImpl;
import app.binding.DialogDataShareImportBindingImpl;
import app.binding.DialogFreePracticeDescriptionBindingImpl;
import app.binding.DialogIntervalPracticeDescriptionBindingImpl;
import app.binding.DialogNgramsBindingImpl;
import app.binding.DialogSelectTopicBindingImpl;
import app.binding.DialogTtsSettingsBindingImpl;
import app.binding.FragmentAddEditWordsBindingImpl;
import app.binding.FragmentHelpBindingImpl;
import app.binding.FragmentPagerBindingImpl;
import app.binding.FragmentWordTrainingAssociationBindingImpl;
import app.binding.FragmentWordTrainingBindingImpl;
import app.binding.FragmentWordTrainingMemorizingBindingImpl;
import app.binding.ItemDialogTtsSettingsVoiceBindingImpl;
import app.binding.ItemLanguageBindingImpl;
import app.binding.ItemLanguageDividerBindingImpl;
import app.binding.ItemPracticingResultCardBindingImpl;
import app.binding.ItemPracticingResultHeadBindingImpl;
import app.binding.ItemShareDataTopicBindingImpl;
import app.binding.ItemTopicSelectionBindingImpl;
import app.binding.LayoutPracticingResultStatisticBindingImpl;
import app.binding.LayoutRepetitionsBreakdownBindingImpl;
import app.binding.ListItemLanguageBindingImpl;
import app.binding.ListItemSectionBindingImpl;
import app.binding.ListItemWordBindingImpl;
import app.binding.ListItemWordDateBindingImpl;
import app.binding.SectionFragmentListBindingImpl;
import app.binding.SectionFragmentListBindingLandImpl;
import app.binding.ToolbarBindingImpl;
import app.binding.ToolbarSearchBindingImpl;
import app.binding.ToolbarWordBindingImpl;
import app.binding.ViewAddEditWordsBindingImpl;
import app.binding.ViewPracticeMarksBindingImpl;
import app.binding.ViewWordTrainingAssociationBindingImpl;
import app.binding.ViewWordTrainingBindingImpl;
import app.binding.ViewWordTrainingChoosingBindingImpl;
import app.binding.ViewWordTrainingChoosingOptionBindingImpl;
import app.binding.ViewWordTrainingEmptyBindingImpl;
import app.binding.ViewWordTrainingListeningBindingImpl;
import app.binding.ViewWordTrainingMemorizingDescriptionBindingImpl;
import app.binding.ViewWordTrainingMemorizingFirstWordBindingImpl;
import app.binding.WordFragmentListBindingImpl;
import app.binding.WordFragmentListBindingLandImpl;

import util.Strings;

/**
 * Maps layout resource ids to their generated binding classes by checking the root view's tag.
 * Every case label in b and c must equal the number that layoutCodes assigns to that layout.
 * In these comments b is getDataBinder for a single root view and c the one for several roots.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Process-wide table from R.layout resource id to a code in 1..55 that both getDataBinder
     * methods switch on; the initial capacity of 55 equals the number of entries put below. Codes
     * must stay unique and above 0, because looking up an id that was never put yields 0, and that
     * 0 is how the methods recognise a layout they do not handle.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(55);

    static {
        // Codes start at 1, never 0, because SparseIntArray.get returns 0 for a missing key; a
        // layout given code 0 would look unknown, and every binding request for it would return
        // null.
        layoutCodes.put(R.layout.activity_archive, 1);
        layoutCodes.put(R.layout.activity_data_share, 2);
        layoutCodes.put(R.layout.activity_help, 3);
        layoutCodes.put(R.layout.activity_languages, 4);
        layoutCodes.put(R.layout.activity_main, 5);
        layoutCodes.put(R.layout.activity_main_navigation, 6);
        layoutCodes.put(R.layout.activity_pager, 7);
        layoutCodes.put(R.layout.activity_practice, 8);
        layoutCodes.put(R.layout.activity_process_text_small, 9);
        layoutCodes.put(R.layout.activity_setup, 10);
        layoutCodes.put(R.layout.activity_topics, 11);
        layoutCodes.put(R.layout.activity_word, 12);
        layoutCodes.put(R.layout.activity_words_widget_settings, 13);
        layoutCodes.put(R.layout.dialog_add_edit_topic, 14);
        layoutCodes.put(R.layout.dialog_data_share_export, 15);
        layoutCodes.put(R.layout.dialog_data_share_import, 16);
        layoutCodes.put(R.layout.dialog_free_practice_description, 17);
        layoutCodes.put(R.layout.dialog_interval_practice_description, 18);
        layoutCodes.put(R.layout.dialog_ngrams, 19);
        layoutCodes.put(R.layout.dialog_select_topic, 20);
        layoutCodes.put(R.layout.dialog_tts_settings, 21);
        layoutCodes.put(R.layout.fragment_add_edit_words, 22);
        layoutCodes.put(R.layout.fragment_help, 23);
        layoutCodes.put(R.layout.fragment_pager, 24);
        layoutCodes.put(R.layout.fragment_word_training, 25);
        layoutCodes.put(R.layout.fragment_word_training_association, 26);
        layoutCodes.put(R.layout.fragment_word_training_memorizing, 27);
        layoutCodes.put(R.layout.item_dialog_tts_settings_voice, 28);
        layoutCodes.put(R.layout.item_language, 29);
        layoutCodes.put(R.layout.item_language_divider, 30);
        layoutCodes.put(R.layout.item_practicing_result_card, 31);
        layoutCodes.put(R.layout.item_practicing_result_head, 32);
        layoutCodes.put(R.layout.item_share_data_topic, 33);
        layoutCodes.put(R.layout.item_topic_selection, 34);
        layoutCodes.put(R.layout.layout_practicing_result_statistic, 35);
        layoutCodes.put(R.layout.layout_repetitions_breakdown, 36);
        layoutCodes.put(R.layout.list_item_language, 37);
        layoutCodes.put(R.layout.list_item_section, 38);
        layoutCodes.put(R.layout.list_item_word, 39);
        layoutCodes.put(R.layout.list_item_word_date, 40);
        // section_fragment_list has a portrait file and a land file but only the single code 41;
        // the switch tells the two apart later by the tag alone, so the land variant needs no code
        // of its own.
        layoutCodes.put(R.layout.section_fragment_list, 41);
        layoutCodes.put(R.layout.toolbar, 42);
        layoutCodes.put(R.layout.toolbar_search, 43);
        layoutCodes.put(R.layout.toolbar_word, 44);
        layoutCodes.put(R.layout.view_add_edit_words, 45);
        layoutCodes.put(R.layout.view_practice_marks, 46);
        // Codes 47, 48, 49, 52, 53 and 54 belong to layouts whose binding classes are built from a
        // View array, and these six are the only codes the several-roots getDataBinder handles;
        // renumbering any of them means editing both switch statements.
        layoutCodes.put(R.layout.view_word_training, 47);
        layoutCodes.put(R.layout.view_word_training_association, 48);
        layoutCodes.put(R.layout.view_word_training_choosing, 49);
        layoutCodes.put(R.layout.view_word_training_choosing_option, 50);
        layoutCodes.put(R.layout.view_word_training_empty, 51);
        layoutCodes.put(R.layout.view_word_training_listening, 52);
        layoutCodes.put(R.layout.view_word_training_memorizing_description, 53);
        layoutCodes.put(R.layout.view_word_training_memorizing_first_word, 54);
        // Code 55 is the highest assigned; like 41 it covers a portrait and a land file of one
        // layout, and it falls into the second group of the single-root getDataBinder, which takes
        // codes 51 to 100.
        layoutCodes.put(R.layout.word_fragment_list, 55);
    }

    /**
     * Names the other mappers to consult besides this one; the only dependency here is the data
     * binding library's base adapters mapper, newly created on every call and held in a list sized
     * for exactly that one element.
     */
    @Override
    public final List collectDependencies() {
        ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    /**
     * Single-root lookup: converts layoutId to its code, requires a tag on the root when the code
     * is known, and builds the binding whose expected tag string equals that tag. It returns null
     * when layoutId is not in layoutCodes, throws RuntimeException when a known layout's root has
     * no tag, and throws IllegalArgumentException when the tag names another layout or variant.
     * The component argument is not read.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Left unassigned here; each case below either assigns it and breaks, throws, or returns,
        // so it is always set by the time it is returned.
        ViewDataBinding binding;
        // An id that is not in layoutCodes gives 0, and the rest of the method then returns null
        // without touching the view.
        int layoutIndex = layoutCodes.get(layoutId);
        // Stays null for an unknown layout, which is harmless because that path never reaches a
        // comparison.
        Object tag = null;
        // The tag is read only for known layouts, so an unknown layoutId never calls getTag and
        // never throws, even when the view has no tag.
        if (layoutIndex > 0) {
            tag = view.getTag();
            if (tag == null) {
                // A known layout whose root carries no tag cannot match any expected string, so it
                // fails here with its own exception instead of reaching an
                // IllegalArgumentException that would report a null tag.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Layout indexes are handled in groups of 50
        int group = layoutIndex > 0 ? (layoutIndex - 1) / 50 : -1;
        // Group 0 covers codes 1 to 50 and group 1 covers 51 to 100. Code 50 gives (50 - 1) / 50 =
        // 0, code 51 gives 50 / 50 = 1, and code 55 gives 54 / 50 = 1. An unknown layout gets
        // group -1, which is not 0, so it enters this branch, fails the group 1 test and returns
        // null below.
        if (group != 0) {
            // Second group; of codes 51 to 100, only 51 to 55 are present in layoutCodes.
            if (group == 1) {
                switch (layoutIndex) {
                    // Code 51's binding is built from the single root view rather than an array,
                    // so the several-roots getDataBinder has no case for it and returns null.
                    case 51:
                        if ("layout/view_word_training_empty_0".equals(tag)) {
                            binding = new ViewWordTrainingEmptyBindingImpl(view);
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_empty is invalid. Received: ", tag));
                        }
                    case 52:
                        if ("layout/view_word_training_listening_0".equals(tag)) {
                            // The listening binding takes an array of roots, so the one root is
                            // wrapped in a one-element array; the several-roots method builds the
                            // same class from the caller's array.
                            binding = new ViewWordTrainingListeningBindingImpl(new View[]{view});
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_listening is invalid. Received: ", tag));
                        }
                    case 53:
                        if ("layout/view_word_training_memorizing_description_0".equals(tag)) {
                            binding = new ViewWordTrainingMemorizingDescriptionBindingImpl(new View[]{view});
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_memorizing_description is invalid. Received: ", tag));
                        }
                    case 54:
                        if ("layout/view_word_training_memorizing_first_word_0".equals(tag)) {
                            binding = new ViewWordTrainingMemorizingFirstWordBindingImpl(new View[]{view});
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_memorizing_first_word is invalid. Received: ", tag));
                        }
                    // Code 55 accepts two tags because the layout also exists in a land folder;
                    // the tag prefix, not the code, selects the binding class.
                    case 55:
                        // The landscape variant has its own binding
                        if ("layout-land/word_fragment_list_0".equals(tag)) {
                            // A root inflated from the land file carries the tag
                            // "layout-land/word_fragment_list_0"; since the two expected strings
                            // differ, the order of the two tests does not change any result.
                            binding = new WordFragmentListBindingLandImpl(view);
                            break;
                        } else if ("layout/word_fragment_list_0".equals(tag)) {
                            binding = new WordFragmentListBindingImpl(view);
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for word_fragment_list is invalid. Received: ", tag));
                        }
                    // Codes 56 to 100 fall in this group but none is put into layoutCodes, so this
                    // line is reached only if the table gains such a code without a matching case
                    // here.
                    default:
                        return null;
                }
                // Every path that reaches this line has assigned binding, because a mismatched tag
                // has already thrown.
                return binding;
            }
            // Reached for the unknown-layout group -1, and for any group above 1, which would need
            // a code over 100.
            return null;
        }
        // First group, codes 1 to 50; each case compares the tag with exactly one expected string,
        // except code 41, which has two.
        switch (layoutIndex) {
            case 1:
                // equals is called on the literal, so the comparison works for any tag object; a
                // tag that is not a String, or a String naming another layout or suffix, fails the
                // test and throws.
                if ("layout/activity_archive_0".equals(tag)) {
                    binding = new ActivityArchiveBindingImpl(view);
                    break;
                } else {
                    // A wrong tag throws IllegalArgumentException, distinct from the
                    // RuntimeException for a missing tag, so a caller can tell a view of another
                    // layout apart from an untagged one.
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_archive is invalid. Received: ", tag));
                }
            case 2:
                if ("layout/activity_data_share_0".equals(tag)) {
                    binding = new ActivityDataShareBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_data_share is invalid. Received: ", tag));
                }
            case 3:
                if ("layout/activity_help_0".equals(tag)) {
                    binding = new ActivityHelpBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_help is invalid. Received: ", tag));
                }
            case 4:
                if ("layout/activity_languages_0".equals(tag)) {
                    binding = new ActivityLanguagesBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_languages is invalid. Received: ", tag));
                }
            case 5:
                if ("layout/activity_main_0".equals(tag)) {
                    binding = new ActivityMainBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_main is invalid. Received: ", tag));
                }
            case 6:
                if ("layout/activity_main_navigation_0".equals(tag)) {
                    binding = new ActivityMainNavigationBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_main_navigation is invalid. Received: ", tag));
                }
            case 7:
                if ("layout/activity_pager_0".equals(tag)) {
                    binding = new ActivityPagerBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_pager is invalid. Received: ", tag));
                }
            case 8:
                if ("layout/activity_practice_0".equals(tag)) {
                    binding = new ActivityPracticeBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_practice is invalid. Received: ", tag));
                }
            case 9:
                if ("layout/activity_process_text_small_0".equals(tag)) {
                    binding = new ActivityProcessTextSmallBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_process_text_small is invalid. Received: ", tag));
                }
            case 10:
                if ("layout/activity_setup_0".equals(tag)) {
                    binding = new ActivitySetupBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_setup is invalid. Received: ", tag));
                }
            case 11:
                if ("layout/activity_topics_0".equals(tag)) {
                    binding = new ActivityTopicsBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_topics is invalid. Received: ", tag));
                }
            case 12:
                if ("layout/activity_word_0".equals(tag)) {
                    binding = new ActivityWordBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_word is invalid. Received: ", tag));
                }
            case 13:
                if ("layout/activity_words_widget_settings_0".equals(tag)) {
                    binding = new ActivityWordsWidgetSettingsBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for activity_words_widget_settings is invalid. Received: ", tag));
                }
            case 14:
                if ("layout/dialog_add_edit_topic_0".equals(tag)) {
                    binding = new DialogAddEditTopicBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for dialog_add_edit_topic is invalid. Received: ", tag));
                }
            case 15:
                if ("layout/dialog_data_share_export_0".equals(tag)) {
                    binding = new DialogDataShareExportBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for dialog_data_share_export is invalid. Received: ", tag));
                }
            case 16:
                if ("layout/dialog_data_share_import_0".equals(tag)) {
                    binding = new DialogDataShareImportBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for dialog_data_share_import is invalid. Received: ", tag));
                }
            case 17:
                if ("layout/dialog_free_practice_description_0".equals(tag)) {
                    binding = new DialogFreePracticeDescriptionBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for dialog_free_practice_description is invalid. Received: ", tag));
                }
            case 18:
                if ("layout/dialog_interval_practice_description_0".equals(tag)) {
                    binding = new DialogIntervalPracticeDescriptionBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for dialog_interval_practice_description is invalid. Received: ", tag));
                }
            case 19:
                if ("layout/dialog_ngrams_0".equals(tag)) {
                    binding = new DialogNgramsBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for dialog_ngrams is invalid. Received: ", tag));
                }
            case 20:
                if ("layout/dialog_select_topic_0".equals(tag)) {
                    binding = new DialogSelectTopicBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for dialog_select_topic is invalid. Received: ", tag));
                }
            case 21:
                if ("layout/dialog_tts_settings_0".equals(tag)) {
                    binding = new DialogTtsSettingsBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for dialog_tts_settings is invalid. Received: ", tag));
                }
            case 22:
                if ("layout/fragment_add_edit_words_0".equals(tag)) {
                    binding = new FragmentAddEditWordsBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for fragment_add_edit_words is invalid. Received: ", tag));
                }
            case 23:
                if ("layout/fragment_help_0".equals(tag)) {
                    binding = new FragmentHelpBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for fragment_help is invalid. Received: ", tag));
                }
            case 24:
                if ("layout/fragment_pager_0".equals(tag)) {
                    binding = new FragmentPagerBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for fragment_pager is invalid. Received: ", tag));
                }
            case 25:
                if ("layout/fragment_word_training_0".equals(tag)) {
                    binding = new FragmentWordTrainingBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for fragment_word_training is invalid. Received: ", tag));
                }
            case 26:
                if ("layout/fragment_word_training_association_0".equals(tag)) {
                    binding = new FragmentWordTrainingAssociationBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for fragment_word_training_association is invalid. Received: ", tag));
                }
            case 27:
                if ("layout/fragment_word_training_memorizing_0".equals(tag)) {
                    binding = new FragmentWordTrainingMemorizingBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for fragment_word_training_memorizing is invalid. Received: ", tag));
                }
            case 28:
                if ("layout/item_dialog_tts_settings_voice_0".equals(tag)) {
                    binding = new ItemDialogTtsSettingsVoiceBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for item_dialog_tts_settings_voice is invalid. Received: ", tag));
                }
            case 29:
                if ("layout/item_language_0".equals(tag)) {
                    binding = new ItemLanguageBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for item_language is invalid. Received: ", tag));
                }
            case 30:
                if ("layout/item_language_divider_0".equals(tag)) {
                    binding = new ItemLanguageDividerBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for item_language_divider is invalid. Received: ", tag));
                }
            case 31:
                if ("layout/item_practicing_result_card_0".equals(tag)) {
                    binding = new ItemPracticingResultCardBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for item_practicing_result_card is invalid. Received: ", tag));
                }
            case 32:
                if ("layout/item_practicing_result_head_0".equals(tag)) {
                    binding = new ItemPracticingResultHeadBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for item_practicing_result_head is invalid. Received: ", tag));
                }
            case 33:
                if ("layout/item_share_data_topic_0".equals(tag)) {
                    binding = new ItemShareDataTopicBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for item_share_data_topic is invalid. Received: ", tag));
                }
            case 34:
                if ("layout/item_topic_selection_0".equals(tag)) {
                    binding = new ItemTopicSelectionBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for item_topic_selection is invalid. Received: ", tag));
                }
            case 35:
                if ("layout/layout_practicing_result_statistic_0".equals(tag)) {
                    binding = new LayoutPracticingResultStatisticBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for layout_practicing_result_statistic is invalid. Received: ", tag));
                }
            case 36:
                if ("layout/layout_repetitions_breakdown_0".equals(tag)) {
                    binding = new LayoutRepetitionsBreakdownBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for layout_repetitions_breakdown is invalid. Received: ", tag));
                }
            case 37:
                if ("layout/list_item_language_0".equals(tag)) {
                    binding = new ListItemLanguageBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for list_item_language is invalid. Received: ", tag));
                }
            case 38:
                if ("layout/list_item_section_0".equals(tag)) {
                    binding = new ListItemSectionBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for list_item_section is invalid. Received: ", tag));
                }
            case 39:
                if ("layout/list_item_word_0".equals(tag)) {
                    binding = new ListItemWordBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for list_item_word is invalid. Received: ", tag));
                }
            case 40:
                if ("layout/list_item_word_date_0".equals(tag)) {
                    binding = new ListItemWordDateBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for list_item_word_date is invalid. Received: ", tag));
                }
            case 41:
                // The landscape variant has its own binding
                if ("layout-land/section_fragment_list_0".equals(tag)) {
                    // Roots from the land file, tagged "layout-land/section_fragment_list_0", get
                    // this class; in this group no other case accepts a layout-land prefix, so a
                    // land tag for any other layout code here throws.
                    binding = new SectionFragmentListBindingLandImpl(view);
                    break;
                } else if ("layout/section_fragment_list_0".equals(tag)) {
                    binding = new SectionFragmentListBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for section_fragment_list is invalid. Received: ", tag));
                }
            case 42:
                if ("layout/toolbar_0".equals(tag)) {
                    binding = new ToolbarBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for toolbar is invalid. Received: ", tag));
                }
            case 43:
                if ("layout/toolbar_search_0".equals(tag)) {
                    binding = new ToolbarSearchBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for toolbar_search is invalid. Received: ", tag));
                }
            case 44:
                if ("layout/toolbar_word_0".equals(tag)) {
                    binding = new ToolbarWordBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for toolbar_word is invalid. Received: ", tag));
                }
            case 45:
                if ("layout/view_add_edit_words_0".equals(tag)) {
                    binding = new ViewAddEditWordsBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for view_add_edit_words is invalid. Received: ", tag));
                }
            case 46:
                if ("layout/view_practice_marks_0".equals(tag)) {
                    binding = new ViewPracticeMarksBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for view_practice_marks is invalid. Received: ", tag));
                }
            case 47:
                if ("layout/view_word_training_0".equals(tag)) {
                    // This binding is built from a View array even when there is one root, so the
                    // root is wrapped; it is one of the six classes that the several-roots method
                    // can also build.
                    binding = new ViewWordTrainingBindingImpl(new View[]{view});
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for view_word_training is invalid. Received: ", tag));
                }
            case 48:
                if ("layout/view_word_training_association_0".equals(tag)) {
                    binding = new ViewWordTrainingAssociationBindingImpl(new View[]{view});
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_association is invalid. Received: ", tag));
                }
            case 49:
                if ("layout/view_word_training_choosing_0".equals(tag)) {
                    binding = new ViewWordTrainingChoosingBindingImpl(new View[]{view});
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_choosing is invalid. Received: ", tag));
                }
            case 50:
                if ("layout/view_word_training_choosing_option_0".equals(tag)) {
                    // Code 50's binding takes the single view, which is why the several-roots
                    // method returns null for code 50.
                    binding = new ViewWordTrainingChoosingOptionBindingImpl(view);
                    break;
                } else {
                    throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_choosing_option is invalid. Received: ", tag));
                }
            // Every code from 1 to 50 has a case, so with the current table this line is reached
            // only if a code in that range is added without one.
            default:
                return null;
        }
        // binding is definitely assigned here, because each case above either assigns it and
        // breaks or throws.
        return binding;
    }

    /**
     * Several-roots lookup, limited to layouts whose binding classes accept a View array. Only the
     * first root's tag is checked. It returns null for an empty array, for an unknown layout, or
     * for a code with no array-built binding, and throws RuntimeException when the first root has
     * no tag. As in the single-root version, component is not read.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        int layoutIndex;
        ViewDataBinding binding;
        // The length test runs first, so an empty array returns null without consulting
        // layoutCodes; layoutIndex is assigned inside the condition and is therefore set only for
        // a non-empty array, and a 0 code from an unknown id also ends in null.
        if (views.length != 0 && (layoutIndex = layoutCodes.get(layoutId)) > 0) {
            // Only views[0] is read and checked; the other roots are passed to the binding
            // constructor as given.
            Object tag = views[0].getTag();
            if (tag != null) {
                // The cases are not in numeric order, and default sits between 51 and 52; Java
                // allows this, and it does not change which label matches.
                switch (layoutIndex) {
                    case 47:
                        if ("layout/view_word_training_0".equals(tag)) {
                            // The caller's array is passed whole, so every root reaches the
                            // binding, in contrast to the one-element array the single-root method
                            // builds for the same class.
                            binding = new ViewWordTrainingBindingImpl(views);
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training is invalid. Received: ", tag));
                        }
                    case 48:
                        if ("layout/view_word_training_association_0".equals(tag)) {
                            binding = new ViewWordTrainingAssociationBindingImpl(views);
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_association is invalid. Received: ", tag));
                        }
                    case 49:
                        if ("layout/view_word_training_choosing_0".equals(tag)) {
                            binding = new ViewWordTrainingChoosingBindingImpl(views);
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_choosing is invalid. Received: ", tag));
                        }
                    // Codes 50 and 51, codes 1 to 46, code 55 and anything else land here: the
                    // single-root method builds their binding classes from one view, so there is
                    // nothing to build from an array.
                    case 50:
                    case 51:
                    default:
                        return null;
                    // Codes 52 to 54 resume the array-built set after the gap at 50 and 51.
                    case 52:
                        if ("layout/view_word_training_listening_0".equals(tag)) {
                            binding = new ViewWordTrainingListeningBindingImpl(views);
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_listening is invalid. Received: ", tag));
                        }
                    case 53:
                        if ("layout/view_word_training_memorizing_description_0".equals(tag)) {
                            binding = new ViewWordTrainingMemorizingDescriptionBindingImpl(views);
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_memorizing_description is invalid. Received: ", tag));
                        }
                    case 54:
                        if ("layout/view_word_training_memorizing_first_word_0".equals(tag)) {
                            binding = new ViewWordTrainingMemorizingFirstWordBindingImpl(views);
                            break;
                        } else {
                            throw new IllegalArgumentException(Strings.concat("The tag for view_word_training_memorizing_first_word is invalid. Received: ", tag));
                        }
                }
                // As in the single-root method, any path that reaches this line has assigned
                // binding, and mismatched tags have already thrown.
                return binding;
            } else {
                // Same exception and message as the single-root method, thrown here only for a
                // non-empty array with a known layout.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Null tells the caller that this mapper has no binding for the request, whether the array
        // was empty or the id is absent from layoutCodes.
        return null;
    }

    /**
     * Returns the layout id of a root tag such as "layout/activity_archive_0" or
     * "layout-land/word_fragment_list_0", or 0 for a tag of no layout of the app.
     */
    @Override
    public final int getLayoutId(String tag) {
        // The layout name lies between the first '/' and the last '_'. A null tag, a tag without
        // '/', or a tag whose last '_' comes before the '/' has no such span and yields 0 without
        // any reflection.
        if (tag == null || tag.indexOf('/') < 0 || tag.lastIndexOf('_') < tag.indexOf('/')) {
            return 0;
        }
        try {
            // For "layout/activity_archive_0", indexOf('/') is 6 and lastIndexOf('_') is 23, so
            // the substring from 7 to 23 is "activity_archive". getField finds the static int
            // R.layout.activity_archive, and getInt(null) reads it, with null as the receiver for
            // a static field. The "layout-land/" prefix is dropped the same way, so both variants
            // of a layout give one id.
            return R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'))).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * The layouts declare no variables, so the only binding id is 0, "_all".
     */
    @Override
    public final String convertBrIdToString(int localId) {
        // Any other id has no name here and gives null.
        return localId == 0 ? "_all" : null;
    }
}
