package app.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.p0_2;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.internal.auth.k_2;
import com.calvoza.releam.R;
import com.calvoza.releam.instant.InstantWordCardService;
import com.calvoza.releam.ui.language.SelectLanguageActivity;

import analytics.AnalyticsEvent;
import browsertabs.TabIntentBuilder;
import w8.Checks;
import compat.ActivityStarter;
import preferencelist.PreferenceClickHandler;

import app.backup.ui.GoogleDriveActionDialog;
import app.backup.ui.GoogleDriveActions;
import app.cache.AppPreferenceManager;
import app.core.MathFunction;
import app.sectionlist.AppComponents;
import app.storage.FragmentRecoveryAction;
import app.storage2.StorageUtils;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.ReleamDialogBuilder;
import app.ui.dialog.ThemedDialog;
import ui.sdcard.CancelStoreSdCardDialog;
import ui.sdcard.StoreSdCardDialog;

/**
 * Handles preference clicks, the notification permission result and dialog buttons
 * of the settings screen.
 */
public final class SettingsPreferenceListener
		implements androidx.activity.result.c_2, PreferenceClickHandler, DialogButtonListener {
	/**
	 * The action value selects which preference this listener serves; see onPreferenceClick.
	 */
	public final SettingsFragment fragment;
	public final int action;

	public SettingsPreferenceListener(SettingsFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	/**
	 * Receives the notification permission result. A null result fails the check before unboxing.
	 * Denial shows a message dialog with one OK button instead of starting the service.
	 */
	@Override
	public final void a(Object obj) {
		Boolean result = (Boolean) obj;

		SettingsFragment fragment = this.fragment;

		Checks.checkNotNull(result);
		if(result.booleanValue()) {
			// start instant word card service and turn setting on
			boolean cardRunning = InstantWordCardService.isRunning;
			MathFunction.startCardService(fragment.requireContext());

			SwitchPreferenceCompat quickCardPref =
			    (SwitchPreferenceCompat) fragment.findPreference(fragment.getString(R.string.instant_word_card_key));

			if(quickCardPref != null) {
				quickCardPref.setChecked(true);
			}
		} else {
			ReleamDialogBuilder builder = new ReleamDialogBuilder(fragment.requireContext());
			builder.setMessage(R.string.post_notifications_permission_denied_message);
			builder.setPositiveButton(android.R.string.ok, new AppComponents(8));
			builder.show();
		}
	}

	/**
	 * Any dialog button routed here requests the notification permission; the answer comes back
	 * through a(Object).
	 */
	@Override
	public final void onButtonClick(ThemedDialog dialog) {
		SettingsFragment settingsFragment = this.fragment;

		settingsFragment.activityLauncher.launch("android.permission.POST_NOTIFICATIONS");
	}

	@Override
	public final void onPreferenceClick(Preference preference) {
		int action = this.action;

		SettingsFragment fragment = this.fragment;
		switch (action) {
			case 1: {
				// Cases 1 to 4 first check for a recorded copy task. While one is set, the user is
				// offered recovery instead of export, import or an SD card action.
				if(!AppPreferenceManager.isCopyTaskModeUnset()) {
					int target = AppPreferenceManager.getCopyTaskTarget();

					ReleamDialogBuilder preference2 = new ReleamDialogBuilder(fragment.requireContext());
					preference2.setTitle(R.string.recovery_confirm_dialog_title);
					preference2.setMessage(R.string.recovery_confirm_dialog_text);
					// The recovery prompt cannot be dismissed by touching outside it.
					preference2.touchOutside = false;
					preference2.setPositiveButton(R.string.recovery_confirm_dialog_ok_button, new FragmentRecoveryAction(target, 6, fragment, "SD_CARD_RECOVER_DIALOG_TAG"));
					preference2.setNegativeButton(android.R.string.cancel, new AppComponents(17));
					preference2.show();
				} else {
					GoogleDriveActions action2 = GoogleDriveActions.EXPORT;
					Bundle args = new Bundle();
					args.putSerializable("ACTION_ARG", action2);

					GoogleDriveActionDialog google = new GoogleDriveActionDialog();
					google.setArguments(args);
					p0_2 fragmentManager = fragment.i0;
					if (fragmentManager != null) {
						google.show(fragmentManager, "GOOGLE_DRIVE_EXPORT_DIALOG_TAG");
					}
				}
				break;
			}
			case 2: {
				if(!AppPreferenceManager.isCopyTaskModeUnset()) {
					int target = AppPreferenceManager.getCopyTaskTarget();

					ReleamDialogBuilder preference2 = new ReleamDialogBuilder(fragment.requireContext());
					preference2.setTitle(R.string.recovery_confirm_dialog_title);
					preference2.setMessage(R.string.recovery_confirm_dialog_text);
					preference2.touchOutside = false;
					preference2.setPositiveButton(R.string.recovery_confirm_dialog_ok_button, new FragmentRecoveryAction(target, 6, fragment, "SD_CARD_RECOVER_DIALOG_TAG"));
					preference2.setNegativeButton(android.R.string.cancel, new AppComponents(17));
					preference2.show();
				} else {
					GoogleDriveActions action2 = GoogleDriveActions.IMPORT;
					Bundle args = new Bundle();
					args.putSerializable("ACTION_ARG", action2);

					GoogleDriveActionDialog google = new GoogleDriveActionDialog();
					google.setArguments(args);
					// The import result returns to this fragment with request code 5; export
					// registers no result target.
					google.setTargetRequest(5, fragment);
					p0_2 fragmentManager = fragment.i0;
					if (fragmentManager != null) {
						google.show(fragmentManager, "GOOGLE_DRIVE_IMPORT_DIALOG_TAG");
					}
				}
				break;
			}
			case 3: {
				if(!AppPreferenceManager.isCopyTaskModeUnset()) {
					int target = AppPreferenceManager.getCopyTaskTarget();

					ReleamDialogBuilder preference2 = new ReleamDialogBuilder(fragment.requireContext());
					preference2.setTitle(R.string.recovery_confirm_dialog_title);
					preference2.setMessage(R.string.recovery_confirm_dialog_text);
					preference2.touchOutside = false;
					preference2.setPositiveButton(R.string.recovery_confirm_dialog_ok_button, new FragmentRecoveryAction(target, 6, fragment, "SD_CARD_RECOVER_DIALOG_TAG"));
					preference2.setNegativeButton(android.R.string.cancel, new AppComponents(17));
					preference2.show();
				} else {
					StoreSdCardDialog dialog = new StoreSdCardDialog();
					// Request code 3 routes the store dialog's result back to this fragment.
					dialog.setTargetRequest(3, fragment);

					p0_2 fragmentManager = fragment.i0;
					if (fragmentManager != null) {
						dialog.show(fragmentManager, "SD_CARD_STORE_DIALOG_TAG");
					}
				}
				break;
			}
			case 4: {
				if(!AppPreferenceManager.isCopyTaskModeUnset()) {
					int target = AppPreferenceManager.getCopyTaskTarget();

					ReleamDialogBuilder preference2 = new ReleamDialogBuilder(fragment.requireContext());
					preference2.setTitle(R.string.recovery_confirm_dialog_title);
					preference2.setMessage(R.string.recovery_confirm_dialog_text);
					preference2.touchOutside = false;
					preference2.setPositiveButton(R.string.recovery_confirm_dialog_ok_button, new FragmentRecoveryAction(target, 6, fragment, "SD_CARD_RECOVER_DIALOG_TAG"));
					preference2.setNegativeButton(android.R.string.cancel, new AppComponents(17));
					preference2.show();
				} else {
					Context context = fragment.getContext();
					// A null context counts as SD card storage being disabled.
					boolean sdCardStoreEnabled = (context != null && AppPreferenceManager.isSdCardStoreEnabled(context));

					if(sdCardStoreEnabled) {
						// If storage is marked enabled but has no SD card path, it is switched off
						// directly without a prompt.
						if(AppPreferenceManager.getSdCardPath() != null) {
							CancelStoreSdCardDialog dialog = new CancelStoreSdCardDialog();
							dialog.setTargetRequest(4, fragment);

							p0_2 fragmentManager = fragment.i0;
							if (fragmentManager != null) {
								dialog.show(fragmentManager, "SD_CARD_CANCEL_DIALOG_TAG");
							}
							// Skips the preference update below; only the enabled-with-path case
							// shows the cancel dialog.
							return;
						} else {
							Context context2 = fragment.getContext();
							if (context2 != null) {
								AppPreferenceManager.setSdCardStoreEnabled(context2, false);
							}
						}
					}
					// Reached when storage was off or has just been switched off.
					fragment.updateStoreSdCardPreferences(false);
				}
				break;
			}
			case 5: {
				String url = "https://www.vendor.example/app/privacy-policy";
				// Tries a custom tab first, then a plain view intent. If neither has a handler,
				// the click does nothing.
				try {
					TabIntentBuilder customTabsIntent = new TabIntentBuilder();

					k_2 tabsIntent = customTabsIntent.build();
					Context context = fragment.requireContext();
					Uri uri = Uri.parse(url);
					((Intent) tabsIntent.q).setData(uri);
					Intent intent = (Intent) tabsIntent.q;
					Bundle obj = (Bundle) tabsIntent.O;
					ActivityStarter.startActivity(context, intent, obj);
				} catch (ActivityNotFoundException e) {
					try {
						Intent browser = new Intent(Intent.ACTION_VIEW,
						        Uri.parse(url));
						fragment.startActivity(browser, null);
					} catch (ActivityNotFoundException anfe) {
						// no activity can show the page
					}
				}
				break;
			}
			case 7: {
				PackageManager pm = fragment.requireContext()
				        .getPackageManager();
				int mode = AppPreferenceManager.sdCardStoreCache;

				Context context = fragment.requireContext();
				SharedPreferences preferences = AppPreferenceManager.getPreferences();
				String key = context.getString(R.string.instant_word_card_process_text_key);
				// The process-text activity is enabled only while the stored switch value is true;
				// a missing key counts as off.
				boolean quickPrefEnabled = preferences.getBoolean(key, false);
				int enabledSetting = quickPrefEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

				ComponentName componentName = new ComponentName(fragment.requireContext(), "com.calvoza.releam.InstantWordCardActivityProcessText");
				// DONT_KILL_APP keeps the app process alive while the component state changes.
				pm.setComponentEnabledSetting(componentName, enabledSetting, PackageManager.DONT_KILL_APP);

				StorageUtils.logEvent(AnalyticsEvent.TOGGLE_QUICK_CARD_FROM_TEXT_SELECTION,
				        String.valueOf(quickPrefEnabled));
				break;
			}
			// Any other action, including 6, opens language selection; the result returns with
			// request code 7.
			default: {
				Intent selectLanguageIntent = SelectLanguageActivity.Companion.createIntent(fragment.requireContext());
				fragment.startActivityForResult(selectLanguageIntent, 7);
				break;
			}
		}
	}
}
