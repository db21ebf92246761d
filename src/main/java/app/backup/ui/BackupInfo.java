package app.backup.ui;

import java.io.Serializable;

/**
 * BackupInfo
 * <p/>
 * Contains information about a backup that is stored in the cloud.
 */
public final class BackupInfo implements Serializable {

    // Formatted date of the backup, based on it's name
    public String displayDate;

    // The name of the file, which has the format information embedded to indicate the version
    // and date of the backup.
    public String fileName = "";

    // The version number of the backup, -1 when it can't be read from the name.
    public int version;
}
