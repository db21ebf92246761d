/*
 * On execute, runs one Google Drive files.list query for non-trashed folders with the backups
 * folder name and returns the response. setFields trims each match to its id and name, all
 * matching folders come back in one list, and API failures surface as IOException.
 */
package app.calls;

import app.backup.DriveCall;
import app.backup.DriveService;

import java.io.IOException;

/**
 * A Drive listing; kind 11 finds the app's backups folder "Releam_Backups".
 */
public final class DriveQueryAction implements DriveCall {
    public final DriveService service;
    public final int kind;

    public DriveQueryAction(DriveService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object execute() throws IOException {
        // Trashed folders do not count, so a backup never goes to a folder in the bin.
        return service.drive.files().list()
                .setQ("name = 'Releam_Backups' and mimeType = 'application/vnd.google-apps.folder' and trashed = false")
                .setFields("files(id, name)")
                .execute();
    }
}
