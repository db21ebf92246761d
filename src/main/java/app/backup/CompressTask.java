/*
 * Zips a list of files into the owning FileCopyTask's destination file and reports SUCCESS or
 * COMPRESS_FAIL. It resets the owner's byte progress and shows the compression text. The
 * constructor flag then picks one of two routes: a stream opened through the owner's StorageInfo,
 * or StorageUtils.zipFiles on the path directly. In both routes a CopyTask built on the same owner
 * feeds byte counts and the owner's cancelled flag back to the zip routine.
 */
package app.backup;

import android.content.Context;

import com.calvoza.releam.R;

import java.util.Arrays;
import java.util.Iterator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

import app.practice2.StorageInfo;

import app.storage2.StorageUtils;

import w8.Checks;

public final class CompressTask implements BackupTask {
   public final File[] files;
   public final FileCopyTask owner;
   public final boolean deleteSource;

   public CompressTask(FileCopyTask fileCopyTask, File[] files, boolean flag) {
      this.owner = fileCopyTask;
      this.files = files;
      this.deleteSource = flag;
   }

   @Override
   public final TaskResult2 run() {
      Checks.checkNotNullParameter(this.owner, "this$0");
      Checks.checkNotNullParameter(this.files, "$filesToCompress");
      FileCopyTask fileCopyTask = this.owner;
      File[] files = this.files;
      boolean delete = this.deleteSource;
      File dest = fileCopyTask.destFolder;
      boolean success = true;
      if(dest == null) {
         success = false;
      } else {
         ProgressTracker progress = fileCopyTask.progress;
         if(progress != null) {
            // Zeroed so addBytes counts the zip pass from nothing; addBytes caps the count at
            // totalBytes.
            progress.completedBytes = 0L;
         }

         Context appContext = fileCopyTask.appContext;
         fileCopyTask.publishProgressText(appContext.getString(R.string.copy_dialog_compression));
         if(delete) {
            StorageInfo storageInfo = fileCopyTask.getStorageInfo();
            if(storageInfo != null) {
               CopyTask progressCallback = new CopyTask(fileCopyTask, 6);
               Boolean result = Boolean.FALSE;
               boolean empty;
               // An empty list leaves result FALSE, so zipping no files counts as a failure.
               if(files.length == 0) {
                  empty = true;
               } else {
                  empty = false;
               }

               zip: {
                  if(!empty) {
                     Iterator<File> iterator = Arrays.asList(files).iterator();

                     // every entry must be an existing regular file
                     while(iterator.hasNext()) {
                        File temp = (File)iterator.next();
                        if(!temp.exists() || temp.isDirectory()) {
                           result = Boolean.FALSE;
                           break zip;
                        }
                     }

                     result = Boolean.FALSE;
                     // An existing destination is only written over when StorageUtils reports it
                     // deletable; otherwise result stays FALSE.
                     if(!dest.exists() || StorageUtils.isDeletable(appContext, storageInfo, dest)) {
                        OutputStream stream;
                        try {
                           stream = StorageUtils.openOutputStreamFor(appContext, storageInfo, dest);
                        } catch (FileNotFoundException | SecurityException e) {
                           break zip;
                        }

                        if(stream != null) {
                           result = Boolean.valueOf(StorageUtils.zipToStream(stream, files, dest, progressCallback));
                        } else {
                           // A null stream leaves result null, which areEqual against TRUE treats
                           // as failure.
                           result = null;
                        }
                     }
                  }
               }

               success = Checks.areEqual(result, Boolean.TRUE);
            } else {
               // Without StorageInfo the flagged route fails at once.
               success = false;
            }
         } else if(!StorageUtils.zipFiles(files, dest, appContext, new CopyTask(fileCopyTask, 7))) {
            success = false;
         }
      }

      return success?TaskResult2.SUCCESS:TaskResult2.COMPRESS_FAIL;
   }
}
