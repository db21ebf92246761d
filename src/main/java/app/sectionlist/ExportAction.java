/*
 * Exports a list of topics in one of two ways, given an image option and an export format. The
 * variant is fixed by which constructor built it: fragment-first gives the save-on-device variant,
 * list-first gives the share variant. The save-on-device variant logs an analytics event and opens
 * the system document picker so the user can create the target file. The share variant logs a
 * share event and hands the topics to the shared exporter. invoke casts its two arguments and
 * passes them to launchExport.
 */
package app.sectionlist;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import w8.Checks;
import app.core.MathFunction;
import app.datashare.load.ExportFormat;
import app.ui.dialog.ReleamDialogBuilder;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import export.ImageOption;
import app.storage2.StorageUtils;

import com.calvoza.releam.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ExportAction extends Lambda implements Function2 {
    /**
     * Set only by the constructors: 1 from the (list, fragment) one, 0 from the (fragment, list)
     * one; launchExport branches on it.
     */
    public final int $type;
    public final SectionListFragment fragment;
    public final List topics;

    /**
     * List-first argument order selects the share variant ($type 1).
     */
    public ExportAction(ArrayList arrayList, SectionListFragment sectionListFragment) {
        super(2);
        this.$type = 1;
        this.topics = arrayList;
        this.fragment = sectionListFragment;
    }

    @Override
    public final Object invoke(Object imageOption, Object exportFormat) {
        Unit unitValue = Unit.INSTANCE;
        switch (this.$type) {
            case 0:
                launchExport((ImageOption) imageOption, (ExportFormat) exportFormat);
                return unitValue;
            default:
                launchExport((ImageOption) imageOption, (ExportFormat) exportFormat);
                return unitValue;
        }
    }

    public final void launchExport(ImageOption imageOption, ExportFormat exportFormat) {
        switch (this.$type) {
            case 0:
                Checks.checkNotNull(imageOption, "mode");
                Checks.checkNotNull(exportFormat, "fileFormat");
                // Enum names are lowercased with Locale.ROOT so the logged values stay the same
                // whatever the device language.
                StorageUtils.logEventWithParams(AnalyticsEvent.TOPICS_SAVE_ON_DEVICE, new Pair(AnalyticsParam.FILE_MODE, imageOption.name().toLowerCase(Locale.ROOT)), new Pair(AnalyticsParam.FILE_FORMAT, exportFormat.name().toLowerCase(Locale.ROOT)));
                Intent createDocument = new Intent("android.intent.action.CREATE_DOCUMENT");
                createDocument.addCategory("android.intent.category.OPENABLE");
                // Ordinal 0 asks for a generic binary file named with the .releam extension,
                // ordinal 1 for an .xlsx spreadsheet; any other ordinal sends the intent with no
                // MIME type or suggested title.
                int ordinal = exportFormat.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        createDocument.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                        createDocument.putExtra("android.intent.extra.TITLE", StorageUtils.buildFileNamePrefix(".xlsx", this.topics));
                    }
                } else {
                    createDocument.setType("application/octet-stream");
                    createDocument.putExtra("android.intent.extra.TITLE", StorageUtils.buildFileNamePrefix(".releam", this.topics));
                }
                try {
                    // Request code 5 is what the fragment gets back with the picker's result,
                    // which tells it that this export asked for the document.
                    this.fragment.startActivityForResult(createDocument, 5);
                    return;
                } catch (ActivityNotFoundException unused) {
                    ReleamDialogBuilder dialogBuilder = new ReleamDialogBuilder(this.fragment.requireContext());
                    dialogBuilder.setMessage(R.string.cannot_find_android_file_manager);
                    dialogBuilder.setPositiveButton(null, new AppComponents(1));
                    dialogBuilder.show();
                    return;
                }
            default:
                Checks.checkNotNull(imageOption, "mode");
                Checks.checkNotNull(exportFormat, "fileFormat");
                StorageUtils.logEventWithParams(AnalyticsEvent.TOPICS_SHARE, new Pair(AnalyticsParam.FILE_MODE, imageOption.name().toLowerCase(Locale.ROOT)), new Pair(AnalyticsParam.FILE_FORMAT, exportFormat.name().toLowerCase(Locale.ROOT)));
                // The share variant does no file picking itself; it passes the topics, both
                // choices and the fragment's trainingDateListener to the MathFunction instance.
                MathFunction.getGInstance().export(this.topics, imageOption, exportFormat, null, this.fragment.trainingDateListener);
                return;
        }
    }

    /**
     * Fragment-first argument order selects the save-on-device variant ($type 0).
     */
    public ExportAction(SectionListFragment sectionListFragment, ArrayList arrayList) {
        super(2);
        this.$type = 0;
        this.fragment = sectionListFragment;
        this.topics = arrayList;
    }
}
