/*
 * Handles clicks in the words widget settings screen, each listener bound to a fixed index. Index
 * 0 asks the activity to refresh; any other index opens a section picker built on
 * MoveWordsDialogFragment, listing an all-sections entry followed by every section from WordDao,
 * with the widget's current target section preselected.
 */
package app.widget.words;

import android.os.Bundle;
import android.view.View;

import com.calvoza.releam.R;
import com.calvoza.releam.widget.WordsWidgetSettingsActivity;

import app.practice2.Topic;

import java.util.ArrayList;

import app.wordedit.MoveWordsDialogFragment;

import app.cache.AppPreferenceManager;
import app.database.WordDao;

public final class WidgetSettingsClickListener implements View.OnClickListener {

	public final int index;

	public final WordsWidgetSettingsActivity activity;

	public WidgetSettingsClickListener(WordsWidgetSettingsActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int i = this.index;

		WordsWidgetSettingsActivity wordsWidgetSettingsActivity = this.activity;

		switch (i) {
			case 0: {
				wordsWidgetSettingsActivity.refresh();
				return;
			}
			default: {
				Topic section = new Topic();
				// Id -1 is the value WidgetItemFactory treats as all sections, so choosing this
				// first entry makes the widget show words from every section.
				section.id = -1;
				section.text = wordsWidgetSettingsActivity.getString(R.string.all_sections);

				// Copied into a new list so that the all-sections entry can be inserted into the
				// copy at index 0.
				ArrayList sections = new ArrayList(WordDao.getAllSections());
				sections.add(0, section);

				MoveWordsDialogFragment moveWordsDialog = new MoveWordsDialogFragment();
				String title = wordsWidgetSettingsActivity.getString(R.string.widget_select_section);

				int targetSectionId = AppPreferenceManager.getWordsWidgetTargetSectionId();
				Bundle args = new Bundle();
				args.putSerializable("com.calvoza.releam.ui.words.MoveWordsDialog.ARG_TRANSFER_WORDS", (Topic[]) sections.toArray(new Topic[0]));
				args.putSerializable("com.calvoza.releam.ui.words.MoveWordsDialog.ARG_TITLE", title);
				args.putSerializable("com.calvoza.releam.ui.words.MoveWordsDialog.ARG_SELECTED_SECTION_ID", targetSectionId);
				moveWordsDialog.setArguments(args);
				moveWordsDialog.show(wordsWidgetSettingsActivity.getSupportFragmentManager(), "");
				return;
			}
		}
	}
}
