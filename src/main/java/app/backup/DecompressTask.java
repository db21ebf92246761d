/*
 * Unzips the owning FileCopyTask's source file into its destination folder and reports SUCCESS or
 * DECOMPRESS_FAIL. After resetting byte progress and showing the decompression text, it opens the
 * archive in one of two ways chosen by the constructor flag: through the owner's StorageInfo, or
 * as a plain FileInputStream. The stream goes to StorageUtils.unzipStream with two CopyTask
 * callbacks, one for progress and cancel and one that redirects database entries to the owner's
 * databaseFile.
 */
package app.backup;

import android.content.Context;

import com.calvoza.releam.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import app.practice2.StorageInfo;

import app.storage2.StorageUtils;

import w8.Checks;

public final class DecompressTask implements BackupTask {
   public final FileCopyTask owner;
   public final boolean useStreams;

   public DecompressTask(FileCopyTask fileCopyTask, boolean streams) {
      this.owner = fileCopyTask;
      this.useStreams = streams;
   }

   @Override
   public final TaskResult2 run() {
      Checks.checkNotNullParameter(this.owner, "this$0");
      FileCopyTask fileCopyTask = this.owner;
      boolean streams = this.useStreams;
      File src = fileCopyTask.sourceFolder;
      boolean success = false;
      if(src != null) {
         File dest = fileCopyTask.destFolder;
         // cond stays null when the destination is missing; null, like FALSE, ends as
         // DECOMPRESS_FAIL.
         Boolean cond = null;
         if(dest != null) {
            ProgressTracker progress = fileCopyTask.progress;
            if(progress != null) {
               progress.completedBytes = 0L;
            }

            Context appContext = fileCopyTask.appContext;
            fileCopyTask.publishProgressText(appContext.getString(R.string.copy_dialog_decompression));
            unzip: {
               if(streams) {
                  StorageInfo storageInfo = fileCopyTask.getStorageInfo();
                  // Without StorageInfo, success stays false and the stream route fails.
                  if(storageInfo != null) {
                     CopyTask progressCallback = new CopyTask(fileCopyTask, 2);
                     CopyTask fileResolver = new CopyTask(fileCopyTask, 3);
                     openStream: {
                        // The destination must be an existing directory whose listing is readable
                        // (listFiles non-null) and the source an existing regular file; any other
                        // case sets cond FALSE.
                        if(dest.exists() && dest.isDirectory()) {
                           if(src.exists() && src.isFile()) {
                              if(dest.listFiles() == null) {
                                 cond = Boolean.FALSE;
                              } else {
                                 InputStream stream;
                                 try {
                                    stream = StorageUtils.openInputStreamFor(appContext, storageInfo, src);
                                    // A null stream breaks out with cond still null, which the
                                    // areEqual check turns into failure.
                                    if(stream == null) {
                                       break openStream;
                                    }
                                 } catch (FileNotFoundException | SecurityException e) {
                                    cond = Boolean.FALSE;
                                    break openStream;
                                 }

                                 cond = StorageUtils.unzipStream(stream, dest, appContext, progressCallback, fileResolver);
                              }
                           } else {
                              cond = Boolean.FALSE;
                           }
                        } else {
                           cond = Boolean.FALSE;
                        }
                     }

                     success = Checks.areEqual(cond, Boolean.TRUE);
                  }
               } else {
                  CopyTask progressCallback = new CopyTask(fileCopyTask, 4);
                  CopyTask fileResolver = new CopyTask(fileCopyTask, 5);
                  // Same preconditions as the stream route; if any fails, success keeps its false
                  // start, and so does an open failure below.
                  if(dest.exists() && dest.isDirectory() && src.exists() && src.isFile() && dest.listFiles() != null) {
                     FileInputStream stream;
                     try {
                        stream = new FileInputStream(src);
                     } catch (FileNotFoundException | SecurityException e) {
                        break unzip;
                     }

                     success = StorageUtils.unzipStream(stream, dest, appContext, progressCallback, fileResolver);
                  }
               }
            }

            // Both routes pass their outcome through success here, so the single areEqual check
            // below decides the result.
            cond = success;
         }

         success = Checks.areEqual(cond, Boolean.TRUE);
      }

      return success?TaskResult2.SUCCESS:TaskResult2.DECOMPRESS_FAIL;
   }
}
