/*
 * Follows the app's launch chain inside Robolectric. The loop builds each activity from the intent
 * its predecessor started, until one starts nothing. The last activity's window is then printed
 * and drawn. printTexts walks the view tree depth first, printing each non-empty TextView and
 * skipping hidden branches.
 */
package com.calvoza.releam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: starts the replacement servers, opens the app as a launcher does, follows
 * each activity it starts, then prints the texts of the screen it lands on and saves a picture of
 * it as target/screen.png.
 * With -Dreleam.languages=<native>,<learn> (codes such as en,de) both languages are stored
 * first, as after the language setup.
 * Run it with the command in the README; it is no test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        stubs.server.ReplacementServers.start();
        String languages = System.getProperty("releam.languages");
        if (languages != null) {
            // Expects two codes: a single code throws ArrayIndexOutOfBoundsException, and codes
            // past the second are ignored.
            String[] codes = languages.split(",");
            app.cache.AppPreferenceManager.setSelectedFirstLanguage(common.AppUtils.findLanguage(codes[0]));
            app.cache.AppPreferenceManager.setSelectedLearnLanguage(common.AppUtils.findLanguage(codes[1]));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Restricted to the app's package; the first returned launcher activity is used.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // Giving the intent an explicit component is needed, since the loop reads the class name
        // from getComponent.
        intent.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Activity activity = null;
        while (intent != null) {
            System.out.println("start: " + intent.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Runs work posted during setup, which may be the very call that starts the next
            // activity, before asking for it.
            ShadowLooper.idleMainLooper();
            activity = controller.get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or height,
        // as when the decor view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; FileOutputStream throws if the
        // target folder does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
