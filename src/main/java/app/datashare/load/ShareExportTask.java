/*
 * Runs one of two background jobs, chosen by kind, which each constructor fixes. With kind 0 it
 * builds an export file in the cache "share" folder, either an Excel workbook or a zip of a JSON
 * model plus optional attachments. It may copy that file to a destination Uri, then reports the
 * file or its absence on the main thread to the ShareExporter's weakly held PositionClickListener.
 * With any other kind it sets the TextToSpeech language, voice and rate and speaks a text. The six
 * generic fields carry different types per kind and are cast back in each callback.
 */
package app.datashare.load;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.calvoza.releam.R;
import com.calvoza.releam.ReleamApplication;
import com.calvoza.releam.datashare.ShareDataModel;

import app.practice2.Language;
import app.practice2.Topic;
import app.practice2.Word;

import app.binding.ExportOptionsBindingBase;

import app.sectionlist.PositionClickListener;
import app.sectionlist.SectionListFragment;
import app.listeners.DialogClickAction;

import app.text.SpeechManager;
import app.text.TtsInitListener2;

import app.ui.dialog.ReleamDialogBuilder;

import app.storage2.StorageUtils;

import app.database.WordDao;

import app.share.ShareExportDialog;
import app.share.ShareExportDialogKt;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import analytics.AnalyticsEvent;
import analytics.SortOption;

import appcontext.AppContextProvider;

import excel.CardSwipeResolver;

import export.ImageOption;
import export.ReleamExporter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import app.common.DialogStep;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.poi.openxml4j.opc.internal.marshallers.ZipPackagePropertiesMarshaller;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import listeners.ConfirmClickListener;

public final class ShareExportTask extends AsyncTask {

    /**
     * ShareExporter for kind 0, SpeechManager otherwise.
     */
    public final Object owner;
    /**
     * List of topics to export, or the text to speak.
     */
    public final Object payload;
    /**
     * ImageOption for export, Language for speech.
     */
    public final Serializable mode;
    /**
     * ExportFormat for export, or a voice name that may be null.
     */
    public final Object format;
    /**
     * Destination Uri for export, or a speech rate Float; either may be null.
     */
    public final Comparable extra;
    /**
     * 0 selects export; every other value falls to the speech branches.
     */
    public final int kind;

    public ShareExportTask(ShareExporter exporter, List targetTopics, ImageOption mode, ExportFormat exportFormat, Uri destUri) {
        super();
        this.kind = 0;
        this.owner = exporter;
        this.payload = targetTopics;
        this.mode = mode;
        this.format = exportFormat;
        this.extra = destUri;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.kind) {
            case 0: {
                // The share folder is emptied before each export so it holds only the new file.
                // mkdirs also returns false if the folder survived the deletion, and then the task
                // returns null, which counts as a failed export.
                Context context = AppContextProvider.getContext();
                File cacheShareDir = new File(context.getCacheDir(), "share");
                StorageUtils.deleteRecursively(context, cacheShareDir);
                if (!cacheShareDir.mkdirs()) {
                    cacheShareDir = null;
                }
                File result = null;
                if (cacheShareDir != null) {
                    // Ordinal 0 builds the zipped model, ordinal 1 builds the workbook, and any
                    // other ordinal throws.
                    int formatOrdinal = ((ExportFormat) this.format).ordinal();
                    File exportedFile;
                    if (formatOrdinal != 0) {
                        if (formatOrdinal != 1) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        List targetTopics = (List) this.payload;
                        Workbook workbook = new XSSFWorkbook();
                        for (Topic topic : (List<Topic>) targetTopics) {
                            // Each topic becomes one sheet named by its title. POI rejects a sheet
                            // name that repeats an earlier one, so two topics with the same title
                            // are reported as a failed export.
                            Sheet sheet;
                            try {
                                sheet = workbook.createSheet(topic.text);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                return null;
                            }
                            // Words are read from the database by topic id, one sheet per topic.
                            ArrayList words = WordDao.getWordsBySection(topic.id);
                            // Row 0 holds only the topic's language code in column A, or null
                            // without a language. Three words then fill rows 1 to 3 with text,
                            // translation and pronunciation in columns A to C.
                            Row headerRow = sheet.createRow(0);
                            Language language = topic.language;
                            headerRow.createCell(0).setCellValue(language != null ? language.code : null);
                            int index = 0;
                            for (Object item : words) {
                                int rowIndex = index + 1;
                                Word word = (Word) item;
                                Row row = sheet.createRow(rowIndex);
                                row.createCell(0).setCellValue(word.text);
                                row.createCell(1).setCellValue(word.translation);
                                row.createCell(2).setCellValue(word.pronunciation);
                                index = rowIndex;
                            }
                        }
                        // The file name comes from the topics plus the extension. A leftover file
                        // of that name is removed first.
                        exportedFile = new File(cacheShareDir, StorageUtils.buildFileNamePrefix(".xlsx", targetTopics));
                        if (exportedFile.exists()) {
                            exportedFile.delete();
                        }
                        // A failed open or write leaves exportedFile null, so the export is
                        // reported as failed.
                        try {
                            FileOutputStream stream = new FileOutputStream(exportedFile);
                            workbook.write(stream);
                            stream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            exportedFile = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            exportedFile = null;
                        }
                    } else {
                        // The model is serialized to UTF-8 JSON in memory with the exporter's Gson
                        // adapter, then written as a file into a temp folder.
                        ReleamExporter releamExporter = ((ShareExporter) this.owner).releamExporter;
                        ImageOption exportOption = (ImageOption) this.mode;
                        List targetTopics = (List) this.payload;
                        File tempDir = StorageUtils.getOrCreateTempDir(AppContextProvider.getContext());
                        if (tempDir != null) {
                            ShareDataModel model = ReleamExporter.buildModel(exportOption, targetTopics);
                            Object value = releamExporter.serializerFactory.getValue();
                            TypeAdapter<ShareDataModel> typedObjectWriter = ((Gson) value).getAdapter(ShareDataModel.class);
                            ByteArrayOutputStream attachmentOutput = new ByteArrayOutputStream();
                            try {
                                JsonWriter streamWriter = new JsonWriter(new OutputStreamWriter(attachmentOutput, StandardCharsets.UTF_8));
                                typedObjectWriter.write(streamWriter, model);
                                // OutputStreamWriter buffers characters, so without this flush
                                // toByteArray could miss the end of the JSON.
                                streamWriter.flush();
                            } catch (IOException e) {
                                // The target is an in-memory stream, so an IOException here is
                                // turned into an error instead of being reported as a failed
                                // export.
                                throw new AssertionError(e);
                            }
                            File modelFile = ReleamExporter.writeToFile(tempDir, attachmentOutput.toByteArray());
                            if (modelFile != null) {
                                // Option ordinal 0 adds the model's optional files to the zip,
                                // ordinal 1 zips the model alone, and any other ordinal throws.
                                int optionOrdinal = exportOption.ordinal();
                                List attachments;
                                if (optionOrdinal != 0) {
                                    if (optionOrdinal != 1) {
                                        throw new kotlin.NoWhenBranchMatchedException();
                                    }
                                    attachments = Collections.emptyList();
                                } else {
                                    attachments = ReleamExporter.getOptionalFiles(model);
                                }

                                // The model file always goes first, followed by any attachments.
                                ArrayList filesToZip = new ArrayList<>();
                                filesToZip.add(modelFile);
                                filesToZip.addAll((Collection) attachments);

                                exportedFile = new File(cacheShareDir, StorageUtils.buildFileNamePrefix(".releam", targetTopics));
                                if (exportedFile.exists()) {
                                    exportedFile.delete();
                                }
                                // A failed zip removes the partial archive and marks the export as
                                // failed.
                                if (!StorageUtils.zipFiles((File[]) filesToZip.toArray(new File[0]), exportedFile, AppContextProvider.getContext(), null)) {
                                    exportedFile.delete();
                                    exportedFile = null;
                                }
                                // The temp folder is removed once zipping is attempted, whether it
                                // succeeded or not.
                                StorageUtils.deleteRecursively(AppContextProvider.getContext(), tempDir);
                            } else {
                                exportedFile = null;
                            }
                        } else {
                            exportedFile = null;
                        }
                    }

                    // With a destination Uri, success also needs the file copied there. If either
                    // stream fails to open or the copy fails, null is returned even though the
                    // cache file exists. Without a Uri the cache file is returned as is.
                    Uri destUri = (Uri) this.extra;
                    if (exportedFile != null && destUri != null) {
                        Context appContext = AppContextProvider.getContext();
                        BufferedInputStream input = null;
                        OutputStream output = null;
                        // Only true when both streams opened and the resolver gave a non-null
                        // output stream.
                        boolean opened = false;
                        try {
                            input = new BufferedInputStream(new FileInputStream(exportedFile));
                            output = appContext.getContentResolver().openOutputStream(destUri);
                            opened = output != null;
                        } catch (FileNotFoundException e) {
                            // Either open can throw. The input may still be null here, and only
                            // the input is closed.
                            StorageUtils.closeQuietly(input);
                        } catch (SecurityException e) {
                            StorageUtils.closeQuietly(input);
                        }
                        boolean copied = false;
                        if (opened) {
                            // The explicit closes let a close failure count as a failed copy. The
                            // quiet closes in finally then cover the paths where an exception
                            // skipped them.
                            try {
                                StorageUtils.copyStream(input, output);
                                input.close();
                                output.close();
                                copied = true;
                            } catch (IOException e) {
                                // copying failed, the export counts as failed
                            } finally {
                                StorageUtils.closeQuietly(input);
                                StorageUtils.closeQuietly(output);
                            }
                        }
                        // result is still null at this point, so a failed copy fails the whole
                        // export.
                        if (!copied) {
                            return result;
                        }
                    }
                    result = exportedFile;
                }
                return result;
            }
            default: {
                // Without a TextToSpeech instance nothing is spoken and null is returned.
                SpeechManager ttsManager = (SpeechManager) this.owner;
                TextToSpeech tts = ttsManager.tts;
                if (tts != null) {
                    Voice currentVoice = tts.getVoice();
                    Locale currentLocale;
                    if (currentVoice != null) {
                        currentLocale = currentVoice.getLocale();
                    } else {
                        currentLocale = null;
                    }

                    // setLanguage runs only when the current voice's language differs from the
                    // target. A negative result, the Android codes for missing data or an
                    // unsupported language, notifies listeners and logs the error instead of
                    // speaking. For example, a current voice "en-US" and a code "en-GB" share the
                    // language "en", so setLanguage is skipped.
                    Locale targetLocale = Locale.forLanguageTag(((Language) this.mode).code);
                    if (!Objects.equals(currentLocale != null ? currentLocale.getLanguage() : null, targetLocale.getLanguage()) && tts.setLanguage(targetLocale) < 0) {
                        ttsManager.notifyState(TtsInitListener2::onInitFailed);
                        StorageUtils.logEventWithValue(AnalyticsEvent.TTS_ERROR, SortOption.LANG_NOT_AVAILABLE);
                    } else if (!this.isCancelled()) {
                        // The voice is matched by exact name among the engine's voices. A null
                        // name, no voice list or no match keeps the current voice.
                        String voiceName = (String) this.format;
                        Voice selectedVoice = null;
                        Iterable<Voice> voices;
                        if (voiceName != null && (voices = tts.getVoices()) != null) {
                            for (Voice voice : voices) {
                                if (Objects.equals(voice.getName(), voiceName)) {
                                    selectedVoice = voice;
                                    break;
                                }
                            }
                        }

                        if (selectedVoice != null) {
                            tts.setVoice(selectedVoice);
                        }

                        // A null rate keeps the engine's current speech rate.
                        Float speechRate = (Float) this.extra;
                        if (speechRate != null) {
                            tts.setSpeechRate(speechRate.floatValue());
                        }

                        StorageUtils.logEvent(AnalyticsEvent.TEXT_TO_SPEECH, null);
                        // Queue mode 0 is QUEUE_FLUSH, so this text replaces anything still
                        // queued.
                        tts.speak((String) this.payload, 0, null, "com.calvoza.releam.ui.util.TtsManager");
                    }
                }
                return null;
            }
        }
    }

    /**
     * Runs on the main thread with the file from doInBackground, where null means failure. If the
     * listener reference is unset or its target has been collected, the result is dropped without
     * any UI change.
     */
    @Override
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0: {
                File file = (File) obj;
                ShareExporter exporter = (ShareExporter) this.owner;
                if (file != null) {
                    Reference callbackRef = exporter.exportCallback;
                    if (callbackRef != null) {
                        Object callback = callbackRef.get();
                        if (callback != null) {
                            PositionClickListener listener = (PositionClickListener) callback;
                            // position 0 updates the export dialog in place. Any other value
                            // closes the section dialog and opens a share chooser.
                            int listenerKind = listener.position;
                            SectionListFragment fragment = listener.fragment;
                            switch (listenerKind) {
                                case 0: {
                                    ShareExportDialog exportDialog = fragment.getImagePicker();
                                    // The dialog switches to its finished step only while it
                                    // exists and has a tag. It hides the confirmation area,
                                    // progress, and neutral and negative buttons, and turns the
                                    // positive button into an OK button.
                                    if (exportDialog != null && exportDialog.tag != null) {
                                        exportDialog.setStep(DialogStep.FINISHED);
                                        ExportOptionsBindingBase binding = (ExportOptionsBindingBase) exportDialog.binding;
                                        View llConfirmation = ShareExportDialogKt.getLlConfirmation(binding);
                                        llConfirmation.setVisibility(View.GONE);
                                        View progress = binding.progress;
                                        progress.setVisibility(View.GONE);
                                        View llExportInfo = ShareExportDialogKt.getLlExportInfo(binding);
                                        llExportInfo.setVisibility(View.VISIBLE);
                                        View neutralButton = binding.getRoot().findViewById(R.id.btnNeutral);
                                        neutralButton.setVisibility(View.GONE);
                                        View negativeButton = binding.getRoot().findViewById(R.id.btnNegative);
                                        negativeButton.setVisibility(View.GONE);
                                        Button positiveButton = (Button) binding.getRoot().findViewById(R.id.btnPositive);
                                        positiveButton.setVisibility(View.VISIBLE);
                                        positiveButton.setText(positiveButton.getContext().getString(android.R.string.ok));
                                        positiveButton.setOnClickListener(new ConfirmClickListener(exportDialog, 0));
                                    }
                                    break;
                                }
                                default: {
                                    ShareExportDialog progressDialog = fragment.sectionFilter;
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    // FileProvider turns the cache file into a content Uri under
                                    // the authority from resources. getUriForFile throws
                                    // IllegalArgumentException for a file outside the provider's
                                    // configured paths.
                                    Uri uri = FileProvider.getUriForFile(fragment.requireContext(),
                                            fragment.requireContext().getString(R.string.file_provider_authority), file);
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.SEND");
                                    intent.putExtra("android.intent.extra.STREAM", uri);
                                    intent.setType("application/octet-stream");
                                    // setFlags replaces all flags, leaving only read permission on
                                    // the send intent.
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    Intent chooser = Intent.createChooser(intent, "");
                                    // Each activity the package manager resolves for the chooser
                                    // intent also gets read access to the Uri explicitly.
                                    List<ResolveInfo> activities = fragment.requireContext().getPackageManager()
                                            .queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo info : activities) {
                                        fragment.requireContext().grantUriPermission(info.activityInfo.packageName, uri,
                                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    }
                                    fragment.startActivity(chooser, null);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // On failure the dialog for the listener's position is closed and a
                    // reading-error message is shown. The two positions use different click action
                    // codes.
                    Reference callbackRef = exporter.exportCallback;
                    if (callbackRef != null) {
                        Object callback = callbackRef.get();
                        if (callback != null) {
                            PositionClickListener listener = (PositionClickListener) callback;
                            int listenerKind = listener.position;
                            SectionListFragment fragment = listener.fragment;
                            switch (listenerKind) {
                                case 0: {
                                    ShareExportDialog exportDialog = fragment.getImagePicker();
                                    if (exportDialog != null) {
                                        exportDialog.dismissDialog();
                                    }
                                    ReleamDialogBuilder builder = new ReleamDialogBuilder(fragment.requireContext());
                                    builder.setMessage(R.string.share_data_reading_error);
                                    builder.setPositiveButton(null, new DialogClickAction(4));
                                    builder.show();
                                    break;
                                }
                                default: {
                                    ShareExportDialog progressDialog = fragment.sectionFilter;
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    ReleamDialogBuilder builder = new ReleamDialogBuilder(fragment.requireContext());
                                    builder.setMessage(R.string.share_data_reading_error);
                                    builder.setPositiveButton(null, new DialogClickAction(5));
                                    builder.show();
                                    break;
                                }
                            }
                        }
                    }
                }
                return;
            }
            // The speech job needs no main-thread result handling.
            default:
                super.onPostExecute(obj);
                return;
        }
    }

    /**
     * Runs on the main thread before doInBackground. Only an Excel export does extra work here.
     * The constructed instance is not kept.
     */
    @Override
    public final void onPreExecute() {
        switch (this.kind) {
            case 0:
                if (((ExportFormat) this.format) == ExportFormat.EXCEL) {
                    try {
                        // created ahead of the Excel export; any failure is ignored
                        new ZipPackagePropertiesMarshaller();
                    } catch (Exception e) {
                    }
                }
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    /**
     * Sets kind 1. A null voice name or rate leaves the engine's current voice or rate unchanged.
     */
    public ShareExportTask(SpeechManager ttsManager, String text, Language language, String voiceName, Float speechRate) {
        super();
        this.kind = 1;
        this.owner = ttsManager;
        this.payload = text;
        this.mode = language;
        this.format = voiceName;
        this.extra = speechRate;
    }
}
