/*
 * Runs one of two Drive file requests, chosen by kind, for DriveService.executeDriveCall. Kind 0
 * lists the children of the folder whose id it holds, and any other kind deletes the file with
 * that id.
 */
package app.backup;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;

import w8.Checks;

public final class DriveFileRequest implements DriveCall {
    public final int kind;
    public final String id;
    public final DriveService service;

    public DriveFileRequest(DriveService driveService, String str, int kind) {
        this.kind = kind;
        this.service = driveService;
        this.id = str;
    }

    @Override // app.backup.DriveCall
    public final Object execute() throws IOException {
        // The result is the FileList for a listing and null for a delete, since the delete
        // response is Void.
        switch (this.kind) {
            case 0:
                Checks.checkParameterNotNull(this.service, "this$0");
                String str = this.id;
                Checks.checkParameterNotNull(str, "$folderId");
                Drive.Files.List fileList = this.service.drive.files().list();
                fileList.setQ("'" + str + "' in parents");
                return (FileList) fileList.execute();
            default:
                Checks.checkParameterNotNull(this.service, "this$0");
                String str2 = this.id;
                Checks.checkParameterNotNull(str2, "$fileId");
                Drive.Files.Delete deleteFile = this.service.drive.files().delete(str2);
                return (Void) deleteFile.execute();
        }
    }
}
