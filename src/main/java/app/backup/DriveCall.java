/*
 * One Drive request, run by DriveService.executeDriveCall, which turns its IOException into a
 * status.
 */
package app.backup;

import java.io.IOException;

public interface DriveCall {
    Object execute() throws IOException;
}
