package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.backup.DriveAuthManager;
import app.cache2.PixabayConfig;
import app.datashare.load.ShareExporter;
import app.internetimage.SavedWord;
import com.calvoza.releam.instant.InstantWordCardService;

import languagedata.LanguageCheckHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * App services reached from many screens: the share exporter, the Drive sign-in manager, the
 * language-pair helper, the instant-card service start and the Pixabay hits parser. The library
 * members R8 merged into this class are in MathFunctionInternals (pending).
 */
public final class MathFunction {
    public static MathFunction instance;

    /**
     * The exporter is created on the first call and the same instance is returned afterwards.
     */
    public static ShareExporter getShareExporter() {
        ShareExporter instance = ShareExporter.instance;
        if (instance == null) {
            instance = new ShareExporter();
            ShareExporter.instance = instance;
        }
        return instance;
    }

    public static DriveAuthManager getDriveAuthManager() {
        if (DriveAuthManager.instance == null) {
            DriveAuthManager.instance = new DriveAuthManager();
        }

        return DriveAuthManager.instance;
    }

    public static LanguageCheckHelper getLanguageCheckHelper() {
        LanguageCheckHelper instance = LanguageCheckHelper.instance;
        if (instance == null) {
            instance = new LanguageCheckHelper();
            LanguageCheckHelper.instance = instance;
        }

        return instance;
    }

    public static void startCardService(Context context) {
        Intent intent = new Intent(context, InstantWordCardService.class);
        // API levels 26 to 33 start the service through ContextCompat.startForegroundService. All
        // other levels call startService directly. A null context starts nothing.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 34) {
            if (context != null) {
                ContextCompat.startForegroundService(context, intent);
            }
        } else if (context != null) {
            context.startService(intent);
        }

    }

    /**
     * A missing "hits" array or hit field throws JSONException. An empty array yields an empty
     * list. Width and height values are stored in their string form.
     */
    public static final ArrayList parseHits(JSONObject json) throws JSONException {
        Uri baseUri = PixabayConfig.BASE_URI;
        ArrayList cards = new ArrayList();
        JSONArray hits = json.getJSONArray("hits");
        int len = hits.length();

        for (int i = 0; i < len; ++i) {
            JSONObject hit = hits.getJSONObject(i);
            SavedWord newCard = new SavedWord();
            String str = hit.getString("previewURL");
            newCard.text = str;
            str = hit.getString("previewWidth");
            newCard.translation = str;
            str = hit.getString("previewHeight");
            newCard.pronunciation = str;
            str = hit.getString("webformatURL");
            newCard.example = str;
            str = hit.getString("webformatWidth");
            newCard.category = str;
            str = hit.getString("webformatHeight");
            newCard.source = str;
            str = hit.getString("imageWidth");
            newCard.notes = str;
            str = hit.getString("imageHeight");
            newCard.language = str;
            cards.add(newCard);
        }

        return cards;
    }

    /** Same instance as getLanguageCheckHelper. */
    public static LanguageCheckHelper getCInstance() {
        return getLanguageCheckHelper();
    }

    /** Same instance as getShareExporter; callers that handle activity results use this name. */
    public static ShareExporter getGInstance() {
        return getShareExporter();
    }

    /** Same instance as getDriveAuthManager; the topics screen hands it its activity results. */
    public static DriveAuthManager getResultHandler() {
        return getDriveAuthManager();
    }

    /** Same instance as getDriveAuthManager. */
    public static DriveAuthManager getTInstance() {
        return getDriveAuthManager();
    }

}
