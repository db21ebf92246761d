/*
 * Supplies the rows of the words widget list: a section header at position 0, a settings row at
 * the last position, and between them either one row per word or a single empty-state row.
 * onDataSetChanged reads the target section id from preferences and loads the section and up to 30
 * unarchived words from WordDao into the section and words fields, which getCount, getItemId and
 * getViewAt then read. Text colour and the settings icon follow the light or dark theme that
 * ThemeResolver reports. onCreate sets the shared app context that onDestroy releases.
 */
package app.widget.words;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.calvoza.releam.R;

import app.practice2.Topic;
import app.practice2.Word;

import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.storage2.StorageUtils;
import theme.ThemeResolver;

import analytics.AnalyticsEvent;
import appcontext.AppContextProvider;

import java.util.ArrayList;

public final class WidgetItemFactory implements RemoteViewsService.RemoteViewsFactory {

	public final Context context;

	/**
	 * Header topic: after onDataSetChanged it is either a locally built all-sections topic with id
	 * -1 or whatever WordDao returns for the stored id.
	 */
	public Topic section;

	/**
	 * Null before the first load; null or empty makes the list show the single empty-state row.
	 */
	public ArrayList<Word> words;

	public WidgetItemFactory(Context context) {
		this.context = context;
	}

	public int getThemeColor() {
		// ordinal 0 is the light theme, 1 the dark one
		switch (ThemeResolver.resolveTheme(context).ordinal()) {
			case 0: {
				return ContextCompat.getColor(context, R.color.releam_default_color_on_background);
			}
			case 1: {
				return ContextCompat.getColor(context, R.color.releam_default_dark_color_on_background);
			}
			default: {
				throw new kotlin.NoWhenBranchMatchedException();
			}
		}
	}

	@Override
	public int getCount() {
		// An empty list still keeps one row between the header and the settings row, so the count
		// is 3; with 5 words it is 5 + 2 = 7, and positions 1 to 5 map to words 0 to 4.
		if (words == null || words.isEmpty()) return 3;
		return words.size() + 2;
	}

	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		if (position == 0) {
			// The fixed rows get constant ids, -1 for the header, -3 for settings and -2 for the
			// empty state, so their ids stay the same across reloads; word rows use their word's
			// id.
			return -1L;
		} else if (position == getCount() - 1) {
			return -3L;
		} else if (words == null || words.isEmpty()) {
			return -2L;
		} else {
			return words.get(position - 1).id;
		}
	}

	@Override
	public RemoteViews getViewAt(int position) {
		if (position >= getCount()) return null;
		RemoteViews remoteViews;
		if (position == 0) {
			//Topic view
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.words_widget_section_item_layout);
			remoteViews.setTextColor(R.id.tvSection, getThemeColor());
			if (section != null) {
				remoteViews.setTextViewText(R.id.tvSection, section.text);
			}
			Intent intent = new Intent();
			// The header and the settings row both send the same open-settings extra, which is
			// filled into the widget's click template.
			intent.putExtra("EXTRA_OPEN_SETTINGS", true);
			remoteViews.setOnClickFillInIntent(R.id.flSettingsWidgetItem, intent);
		} else if (position == getCount() - 1) {
			//Settings icon
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.words_widget_settings_item_layout);
			int settingsIcon;
			switch (ThemeResolver.resolveTheme(context).ordinal()) {
				case 0: {
					settingsIcon = R.drawable.ic_outline_settings_black_24dp;
					break;
				}
				case 1: {
					settingsIcon = R.drawable.ic_outline_settings_white_24dp;
					break;
				}
				default: {
					throw new kotlin.NoWhenBranchMatchedException();
				}
			}
			remoteViews.setImageViewResource(R.id.ivWordsWidgetSettings, settingsIcon);
			Intent intent = new Intent();
			intent.putExtra("EXTRA_OPEN_SETTINGS", true);
			remoteViews.setOnClickFillInIntent(R.id.flSettingsWidgetItem, intent);
		} else if (words == null || words.isEmpty()) {
			//Empty state
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.words_widget_item_layout);
			remoteViews.setTextColor(R.id.tvEmptyList, getThemeColor());
			remoteViews.setViewVisibility(R.id.tvEmptyList, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.tvFirstWord, View.GONE);
			remoteViews.setViewVisibility(R.id.tvSecondWord, View.GONE);
		} else {
			//Word item
			Word word = words.get(position - 1);
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.words_widget_item_layout);
			remoteViews.setTextViewText(R.id.tvFirstWord, word == null ? null : word.text);
			remoteViews.setTextViewText(R.id.tvSecondWord, word == null ? null : word.translation);
			int color = getThemeColor();
			remoteViews.setTextColor(R.id.tvFirstWord, color);
			remoteViews.setTextColor(R.id.tvSecondWord, color);
			remoteViews.setViewVisibility(R.id.tvEmptyList, View.GONE);
			remoteViews.setViewVisibility(R.id.tvFirstWord, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.tvSecondWord, View.VISIBLE);

			Bundle bundle = new Bundle();
			// The whole Word object goes into the click extra for this row.
			bundle.putSerializable("EXTRA_WORD_ID_FROM_WIDGET", word);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			remoteViews.setOnClickFillInIntent(R.id.tlWordWidgetItem, intent);
		}
		return remoteViews;
	}

	@Override
	public void onCreate() {
		AppContextProvider.setContext(context);
		StorageUtils.logEvent(AnalyticsEvent.CREATE_WIDGET, null);
	}

	@Override
	public void onDataSetChanged() {
		int topicId = AppPreferenceManager.getWordsWidgetTargetSectionId();
		// A stored id of -1 means all sections: no topic is looked up, and the same -1 is still
		// passed to getUnarchivedWords.
		if (topicId == -1) {
			this.section = new Topic();
			this.section.id = -1;
			this.section.text = context.getString(R.string.all_sections);
		} else {
			this.section = WordDao.getSectionById(topicId);
		}

		this.words = WordDao.getUnarchivedWords(topicId, 30);
	}

	@Override
	public void onDestroy() {
		AppContextProvider.release();
	}
}
