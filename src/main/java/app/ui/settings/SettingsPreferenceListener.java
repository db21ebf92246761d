/*
 * Routes the settings screen's clicks to one behavior, chosen by the action code given at
 * construction, so each preference gets its own instance of this listener. Clicks on codes 1 to 4
 * first check for a recorded copy task. If there is one, they show a recovery confirmation instead
 * of the export, import or SD card dialog they would otherwise open. The notification permission
 * path spans three methods: onPreferenceChange shows an explanation with this object as its button
 * listener, onButtonClick launches the fragment's permission launcher, and onActivityResult
 * receives the outcome and starts the card service.
 */
package app.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.calvoza.releam.R;
import com.calvoza.releam.instant.InstantWordCardService;
import com.calvoza.releam.ui.language.SelectLanguageActivity;

import analytics.AnalyticsEvent;
import w8.Checks;

import app.backup.ui.GoogleDriveActionDialog;
import app.backup.ui.GoogleDriveActions;
import app.cache.AppPreferenceManager;
import app.sectionlist.AppComponents;
import app.storage.FragmentRecoveryAction;
import app.storage2.StorageUtils;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.ReleamDialogBuilder;
import app.ui.dialog.ThemedDialog;
import ui.sdcard.CancelStoreSdCardDialog;
import ui.sdcard.StoreSdCardDialog;

import startup.ServiceStarter;

/**
 * Handles preference clicks, the notification permission result and dialog buttons
 * of the settings screen.
 */
public final class SettingsPreferenceListener
		implements ActivityResultCallback<Boolean>, Preference.OnPreferenceClickListener,
		Preference.OnPreferenceChangeListener, DialogButtonListener {
	/**
	 * Supplies the preferences, launchers and fragment manager that every branch uses; it must be
	 * attached, since several branches call requireContext.
	 */
	public final SettingsFragment fragment;
	/**
	 * Selects the branch in onPreferenceClick: 1 export, 2 import, 3 SD card store, 4 SD card
	 * cancel, 5 web page, 7 text selection card, and any other value language selection.
	 */
	public final int action;

	public SettingsPreferenceListener(SettingsFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onActivityResult(Boolean obj) {
		Boolean result = obj;

		SettingsFragment fragment = this.fragment;

		// The launcher delivers whether the notification permission was granted; a null fails here
		// rather than at the unboxing below.
		Checks.checkNotNull(result);
		if(result.booleanValue()) {
			// start instant word card service and turn setting on
			boolean cardRunning = InstantWordCardService.isRunning;
			// The service starts only now because onPreferenceChange returned false on the first
			// toggle, so nothing was started then.
			ServiceStarter.startCardService(fragment.requireContext());

			SwitchPreferenceCompat quickCardPref =
			    (SwitchPreferenceCompat) fragment.findPreference(fragment.getString(R.string.instant_word_card_key));

			if(quickCardPref != null) {
				// setChecked stores the value without calling the change listener, so
				// onPreferenceChange does not run a second time; a missing preference only skips
				// this update.
				quickCardPref.setChecked(true);
			}
		} else {
			// On refusal the same explanation is shown, but its OK button is not wired to
			// onButtonClick, so this listener is not asked to request the permission again.
			ReleamDialogBuilder builder = new ReleamDialogBuilder(fragment.requireContext());
			builder.setMessage(R.string.post_notifications_permission_denied_message);
			builder.setPositiveButton(android.R.string.ok, new AppComponents(8));
			builder.show();
		}
	}

	@Override
	public final void onButtonClick(ThemedDialog dialog) {
		SettingsFragment settingsFragment = this.fragment;

		// Reached from the explanation dialog built in onPreferenceChange, which passes this
		// listener as its positive button; the grant or refusal arrives in onActivityResult.
		settingsFragment.activityLauncher.launch("android.permission.POST_NOTIFICATIONS");
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		int action = this.action;

		SettingsFragment fragment = this.fragment;
		switch (action) {
			case 1: {
				// Codes 1 to 4 share this guard: while a copy task mode is recorded, the click
				// shows the recovery confirmation for the stored copy target, and the requested
				// dialog is not opened.
				if(!AppPreferenceManager.isCopyTaskModeUnset()) {
					int target = AppPreferenceManager.getCopyTaskTarget();

					ReleamDialogBuilder preference2 = new ReleamDialogBuilder(fragment.requireContext());
					preference2.setTitle(R.string.recovery_confirm_dialog_title);
					preference2.setMessage(R.string.recovery_confirm_dialog_text);
					// Taps outside the dialog don't close it, so the user must confirm or cancel.
					preference2.touchOutside = false;
					// The recovery action receives the stored target and the fragment under the SD
					// card recover tag; the same setup repeats in all four guarded branches.
					preference2.setPositiveButton(R.string.recovery_confirm_dialog_ok_button, new FragmentRecoveryAction(target, 6, fragment, "SD_CARD_RECOVER_DIALOG_TAG"));
					preference2.setNegativeButton(android.R.string.cancel, new AppComponents(17));
					preference2.show();
				} else {
					GoogleDriveActions action2 = GoogleDriveActions.EXPORT;
					Bundle args = new Bundle();
					// The dialog receives its mode under this argument key.
					args.putSerializable("ACTION_ARG", action2);

					GoogleDriveActionDialog google = new GoogleDriveActionDialog();
					google.setArguments(args);
					FragmentManager fragmentManager = fragment.getParentFragmentManager();
					// With no parent manager no dialog appears, yet the click is still reported as
					// handled.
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
					// Unlike export, import registers the fragment as target with request code 5,
					// so the dialog's result can be routed back to the settings fragment.
					google.setTargetFragment(fragment, 5);
					FragmentManager fragmentManager = fragment.getParentFragmentManager();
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
					// Request code 3 tags the store dialog's result for the fragment.
					dialog.setTargetFragment(fragment, 3);

					FragmentManager fragmentManager = fragment.getParentFragmentManager();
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
					// A detached fragment with no context counts as not enabled, which skips
					// straight to the refresh below.
					boolean sdCardStoreEnabled = (context != null && AppPreferenceManager.isSdCardStoreEnabled(context));

					if(sdCardStoreEnabled) {
						// With a stored path the cancel dialog takes over, and the early return
						// skips the refresh; request code 4 tags its result.
						if(AppPreferenceManager.getSdCardPath() != null) {
							CancelStoreSdCardDialog dialog = new CancelStoreSdCardDialog();
							dialog.setTargetFragment(fragment, 4);

							FragmentManager fragmentManager = fragment.getParentFragmentManager();
							if (fragmentManager != null) {
								dialog.show(fragmentManager, "SD_CARD_CANCEL_DIALOG_TAG");
							}
							return true;
						} else {
							Context context2 = fragment.getContext();
							if (context2 != null) {
								// An enabled flag with no stored path is turned off. For example,
								// flag true and path null ends with the flag false and the refresh
								// below running.
								AppPreferenceManager.setSdCardStoreEnabled(context2, false);
							}
						}
					}
					// Reached when store mode is off, was just turned off, or no context exists.
					fragment.updateStoreSdCardPreferences(false);
				}
				break;
			}
			case 5: {
				String url = "https://www.vendor.example/app/privacy-policy";
				// Opens the page in a browser. If no browser is installed, the click does nothing.
				try {
					Intent browser = new Intent(Intent.ACTION_VIEW,
					        Uri.parse(url));
					fragment.startActivity(browser, null);
				} catch (ActivityNotFoundException anfe) {
					// no activity can show the page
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
				// The preference's own click handling stores the toggled value before this
				// listener runs, so this reads the new state; an unset key reads as off.
				boolean quickPrefEnabled = preferences.getBoolean(key, false);
				int enabledSetting = quickPrefEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

				ComponentName componentName = new ComponentName(fragment.requireContext(), "com.calvoza.releam.InstantWordCardActivityProcessText");
				// Sets the activity component to match the switch; DONT_KILL_APP keeps the app's
				// process alive while the component state changes.
				pm.setComponentEnabledSetting(componentName, enabledSetting, PackageManager.DONT_KILL_APP);

				// Logs the new state as the string true or false.
				StorageUtils.logEvent(AnalyticsEvent.TOGGLE_QUICK_CARD_FROM_TEXT_SELECTION,
				        String.valueOf(quickPrefEnabled));
				break;
			}
			// Any other action opens language selection; the result returns with request code 7.
			default: {
				Intent selectLanguageIntent = SelectLanguageActivity.Companion.createIntent(fragment.requireContext());
				fragment.startActivityForResult(selectLanguageIntent, 7);
				break;
			}
		}
		// Every branch reports the click as handled, including those that showed nothing.
		return true;
	}

	/**
	 * Action 6, the instant word card switch. Turning it on starts the card service; on Android
	 * 13 and newer without the notification permission it first explains why and asks for the
	 * permission (onButtonClick), and the switch is turned on by onActivityResult once granted.
	 * Turning it off sends the service its stop action, which also stores the switch as off.
	 */
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		Context context = fragment.requireContext();
		if (Boolean.TRUE.equals(newValue)) {
			// The runtime notification permission exists only from API 33, so the check applies
			// from there. areNotificationsEnabled is also false when the user turned notifications
			// off in system settings, which leads here as well.
			if (android.os.Build.VERSION.SDK_INT >= 33
					&& !androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()) {
				ReleamDialogBuilder builder = new ReleamDialogBuilder(context);
				builder.setMessage(R.string.post_notifications_permission_denied_message);
				builder.setPositiveButton(android.R.string.ok, this);
				builder.show();
				// Rejecting the change leaves the stored value off; only onActivityResult later
				// turns it on.
				return false;
			}
			ServiceStarter.startCardService(context);
		} else if (InstantWordCardService.isRunning) {
			Intent stop = new Intent(context, InstantWordCardService.class);
			stop.setAction("action_stop_instant_card_service");
			context.startService(stop);
		}
		return true;
	}
}
