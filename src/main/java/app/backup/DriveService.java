/*
 * Builds a Drive API client for the signed-in account and runs single requests through
 * executeDriveCall, which turns each outcome into a ResultPair of value and TaskResult2 status.
 * findFirstFileId takes the first file from the query run by DriveQueryAction kind 11.
 * findFileIdByName lists that file's children and returns the id of the child with the given name.
 */
package app.backup;

import android.content.Context;

import android.accounts.Account;

import app.calls.DriveQueryAction;
import app.googleauth.SignInClient;
import w8.Checks;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.calvoza.releam.R;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

public final class DriveService {
    public final Drive drive;

    /**
     * The account is read from the DriveAuthManager instance once, here, and is null when there is
     * no manager. A later sign-in is seen only by a new DriveService. Requests carry the signed-in
     * account's bearer token (none without an account) and go to the system property
     * releam.driveUrl, by default Google's Drive address.
     */
    public DriveService(Context context) {
        DriveAuthManager authManager = DriveAuthManager.getInstance();
        Account selectedAccount = authManager != null ?
                authManager.account : null;
        // The initializer runs for each request, so a token is fetched from SignInClient every
        // time rather than kept.
        HttpRequestInitializer credential = request -> {
            if (selectedAccount != null) {
                request.getHeaders().setAuthorization("Bearer " + SignInClient.getAccessToken(selectedAccount));
            }
        };

        Drive.Builder builder = new Drive.Builder(
                new NetHttpTransport(),
                GsonFactory.getDefaultInstance(),
                credential
        ).setRootUrl(System.getProperty("releam.driveUrl", Drive.DEFAULT_ROOT_URL))
                .setApplicationName(context.getString(R.string.app_name));

        Drive builtDrive = builder.build();
        Checks.checkExpressionValueNotNull(builtDrive, "build(...)");
        this.drive = builtDrive;
    }

    public static ResultPair executeDriveCall(DriveCall call) {
        Object result;
        TaskResult2 status;
        try {
            result = call.execute();
            status = TaskResult2.SUCCESS;
        } catch (UnknownHostException e) {
            result = null;
            status = TaskResult2.NO_CONNECTION;
        } catch (IOException e) {
            result = null;
            status = TaskResult2.DRIVE_IO_ERROR;
        } catch (IllegalArgumentException e) {
            result = null;
            status = TaskResult2.DRIVE_IO_ERROR;
        }
        return new ResultPair(result, status);
    }

    /**
     * A failed call yields (null, status). A successful call with no files, or with a null
     * FileList, yields (null, SUCCESS), so callers must check the value as well as the status.
     */
    public final ResultPair findFirstFileId() {
        ResultPair pair = executeDriveCall(new DriveQueryAction(this, 11));
        TaskResult2 status = (TaskResult2) pair.status;
        if (status != TaskResult2.SUCCESS) {
            return new ResultPair(null, status);
        }

        FileList list = (FileList) pair.value;
        List files = list != null ? list.getFiles() : null;

        String fileId = null;
        if (files != null &&
            !((Collection) files).isEmpty()) {
            fileId = ((File) files.get(0)).getId();
        }
        return new ResultPair(fileId, status);
    }

    /**
     * Every failure and every miss returns null, so a caller cannot tell a network error from an
     * absent file. When several children share the name, the first in the listing wins.
     */
    public final String findFileIdByName(String fileName) {
        ResultPair folderPair = findFirstFileId();
        TaskResult2 folderStatus = (TaskResult2) folderPair.status;
        if (folderStatus != TaskResult2.SUCCESS) {
            return null;
        }

        String folderId = (String) folderPair.value;
        if (folderId == null) {
            return null;
        }

        // The id from findFirstFileId is used as the parent folder for this listing.
        ResultPair listPair = executeDriveCall(new DriveFileRequest(this, folderId, 0));
        TaskResult2 listStatus = (TaskResult2) listPair.status;
        if (listStatus != TaskResult2.SUCCESS) {
            return null;
        }

        FileList list = (FileList) listPair.value;
        if (list == null) {
            return null;
        }

        for (Object obj : list.getFiles()) {
            Checks.checkExpressionValueNotNull(obj, "next(...)");
            File file = (File) obj;
            if (Checks.areEqual(file.getName(), fileName)) {
                return file.getId();
            }
        }
        return null;
    }
}
