/*
 * Backup step that copies either one file or a folder's contents for the owning FileCopyTask, and
 * the constructor used picks the mode. The form with the files first makes a folder copy that
 * returns the given error code on failure. The form with the task first makes a single-file copy
 * that fails with BACKUP_FAIL. Both forms set overwrite to false.
 */
package app.backup;

import java.io.File;

import w8.Checks;

public final class MoveTask implements BackupTask {
   public final int kind;
   public final File sourceFile;
   public final File targetFile;
   public final FileCopyTask owner;
   public final boolean overwrite;
   public final TaskResult2 errorCode;

   public MoveTask(File sourceFile, File targetFile, FileCopyTask fileCopyTask, TaskResult2 error) {
      this.kind = 1;
      this.sourceFile = sourceFile;
      this.targetFile = targetFile;
      this.owner = fileCopyTask;
      this.overwrite = false;
      this.errorCode = error;
   }

   public MoveTask(FileCopyTask fileCopyTask, File sourceFile, File targetFile) {
      TaskResult2 init = TaskResult2.BACKUP_FAIL;
      this.kind = 0;
      this.owner = fileCopyTask;
      this.sourceFile = sourceFile;
      this.targetFile = targetFile;
      this.overwrite = false;
      this.errorCode = init;
   }

   @Override
   public final TaskResult2 run() {
      switch (this.kind) {
         case 0:
            Checks.checkNotNullParameter(this.owner, "this$0");
            Checks.checkNotNullParameter(this.errorCode, "$error");
            return this.owner.copyFileChecked(this.sourceFile, this.targetFile, this.overwrite)?TaskResult2.SUCCESS:this.errorCode;
         default:
            Checks.checkNotNullParameter(this.owner, "this$0");
            Checks.checkNotNullParameter(this.errorCode, "$error");
            FileCopyTask fileCopyTask = this.owner;
            File source = this.sourceFile;
            File target = this.targetFile;
            boolean overwrite = this.overwrite;
            if(source != null && target != null) {
               // copyFolderContents returns an error count. For example, 3 failures store
               // fileCount 3 when copying the owner's own source folder (compared by identity) and
               // return errorCode.
               int errors = fileCopyTask.copyFolderContents(source, target, overwrite, false);
               if(source == fileCopyTask.sourceFolder) {
                  fileCopyTask.fileCount = errors;
               }

               return errors == 0?TaskResult2.SUCCESS:this.errorCode;
            } else {
               // With a null source or target nothing is copied and the step still reports
               // SUCCESS.
               if(source == fileCopyTask.sourceFolder) {
                  fileCopyTask.fileCount = 0;
               }

               return TaskResult2.SUCCESS;
            }
      }
   }
}
