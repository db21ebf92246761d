/*
 * Imports a shared topics archive given as the launching intent's data URI; with no URI it opens
 * LaunchActivity and finishes. handleUri imports non-file URIs directly, while file URIs first go
 * through the READ_EXTERNAL_STORAGE check: granted, a rationale dialog, or a request whose result
 * reaches TopicsImportCallback. importFile shows a TopicPicker dialog, registers importCallback on
 * the ShareExporter singleton through a weak reference and runs ShareImportTask on the URI. finish
 * and onDestroy both delete the temp storage directory and dismiss the picker's dialog.
 */
package com.calvoza.releam.ui.datashare.in;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import analytics.AnalyticsEvent;

import base.BaseActivity;

import app.binding.EmptyFrameBindingBase;
import app.binding.WordListBindingBase;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.launch.LaunchActivity;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import app.datashare.load.ShareExporter;
import app.datashare.load.ShareImportTask;

import app.ui.dialog.ReleamDialogBuilder;
import app.ui.dialog.ThemedDialog;

import app.dispatch.CallbackDispatcher;

import picker.TopicPicker;

import app.topic.ImportAction;
import app.topic.ImportActivityHolder;
import app.topic.ImportActivityRef;
import app.topic.ImportRunnable;
import app.topic.TopicsImportCallback;
import app.topic.WindowInsetsHandler;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import app.storage2.StorageUtils;

public final class TopicsImportActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Given to ShareExporter only through a WeakReference, so the exporter's field alone does not
     * keep this holder, and so this activity, reachable.
     */
    public final ImportActivityHolder importCallback = new ImportActivityHolder(this);
    public final ImportActivityRef fileCallback = new ImportActivityRef(this);
    public final ActivityResultLauncher<String> permissionLauncher;
    public TopicPicker importDialog;
    public Uri pendingUri;
    public List pendingItems;
    {
        // Activity result launchers must be registered before the activity is started, hence the
        // instance initializer rather than onCreate.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new TopicsImportCallback(this, 3));
    }

    public final boolean allowsRotation() {
        // Rotation is allowed on every API level except 26.
        return Build.VERSION.SDK_INT != 26;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        // Nothing to import, so the user is sent to the launch screen instead.
        if (data == null) {
            startActivity(new Intent(this, LaunchActivity.class));
            finish();
            return;
        }
        StorageUtils.logEvent(AnalyticsEvent.TOPICS_OPEN_SHARED_ARCHIVE, null);
        handleUri(data);
    }

    @Override
    public final ViewDataBinding createBinding() {
        LayoutInflater from = LayoutInflater.from(this);
        EmptyFrameBindingBase inflate = (EmptyFrameBindingBase) DataBindingUtil.inflate(from, R.layout.activity_data_share, null, false);
        return inflate;
    }

    public final boolean usesEdgeToEdge() {
        return true;
    }

    public final void handleUri(final Uri uri) {
        // Stored before any branch, including when the import waits on the permission prompt or
        // rationale dialog below.
        this.pendingUri = uri;
        // Schemes other than file, such as content, are imported without asking for storage
        // permission.
        if (!Objects.equals(uri.getScheme(), "file")) {
            importFile(uri);
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            importFile(uri);
        } else if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
            ReleamDialogBuilder releamDialogBuilder = new ReleamDialogBuilder(this);
            releamDialogBuilder.setMessage(R.string.read_external_storage_permission_rationale);
            // The OK, Cancel and dismiss actions of the rationale dialog go to
            // TopicsImportCallback variants 0, 1 and 2.
            releamDialogBuilder.setPositiveButton(android.R.string.ok, new TopicsImportCallback(this, 0));
            releamDialogBuilder.setNegativeButton(android.R.string.cancel, new TopicsImportCallback(this, 1));
            releamDialogBuilder.dismissListener = new TopicsImportCallback(this, 2);
            releamDialogBuilder.show();
        } else {
            // The grant result arrives at the callback with variant 3 registered in the
            // initializer.
            this.permissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    public final void importFile(final Uri uri) {
        TopicPicker importForm = new TopicPicker(this, 5);
        this.importDialog = importForm;
        ImportAction importAction = new ImportAction(this, 0);
        final ImportRunnable importRunnable = new ImportRunnable(this, 0);
        // Any dialog already held by the form is dismissed and its fields cleared before a new
        // dialog is built.
        Dialog dialog = (ThemedDialog) importForm.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        importForm.dialog = null;
        importForm.action = null;
        ReleamDialogBuilder releamDialogBuilder = new ReleamDialogBuilder((Context) importForm.context);
        View root = ((WordListBindingBase) importForm.binding).getRoot();
        releamDialogBuilder.bottomView = root;
        releamDialogBuilder.otherListener = new CallbackDispatcher(importForm, importAction, 7);
        // The import dialog cannot be closed by tapping outside it.
        releamDialogBuilder.touchOutside = false;
        // Dismissing the dialog runs importRunnable through WindowInsetsHandler.
        releamDialogBuilder.dismissListener = new WindowInsetsHandler(importRunnable, 0);
        importForm.dialog = releamDialogBuilder.show();
        // The action and runnable are stored on the form only after its dialog exists.
        importForm.action = importAction;
        importForm.runnable = importRunnable;
        importForm.start();
        ShareExporter shareExporter = ShareExporter.getInstance();
        ImportActivityHolder importActivityHolder = this.importCallback;
        shareExporter.parseCallback = new WeakReference<>(importActivityHolder);
        // The exporter gets its callback before the task starts, so results from the task can
        // reach this activity.
        new ShareImportTask(shareExporter, uri).execute(new Void[0]);
    }

    @Override
    public final void finish() {
        // Cleanup runs here and again in onDestroy, covering both an explicit finish and
        // destruction by the system.
        StorageUtils.deleteRecursively((Context) this, StorageUtils.getTempStorageDir((Context) this));
        TopicPicker importForm = this.importDialog;
        if (importForm != null) {
            Dialog dialog = (ThemedDialog) importForm.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            importForm.dialog = null;
            importForm.action = null;
        }
        // The parent finish runs only after cleanup, so the temp directory and dialog are handled
        // while the activity still exists.
        super.finish();
    }

    @Override
    public final void onDestroy() {
        StorageUtils.deleteRecursively((Context) this, StorageUtils.getTempStorageDir((Context) this));
        TopicPicker importForm = this.importDialog;
        if (importForm != null) {
            Dialog dialog = (ThemedDialog) importForm.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            importForm.dialog = null;
            importForm.action = null;
        }
        super.onDestroy();
    }
}
