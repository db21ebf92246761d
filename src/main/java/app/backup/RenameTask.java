/*
 * Backup step that clears a folder's contents through the owning FileCopyTask and succeeds only
 * when no errors are reported. The error count is stored as warningCount when the folder is the
 * owner's source folder and as retryCount when it is the destination, both compared by identity.
 */
package app.backup;

import java.io.File;

import w8.Checks;

public final class RenameTask implements BackupTask {
   public final File file;
   public final FileCopyTask owner;
   public final TaskResult2 errorCode;
   public final boolean flagA;
   public final boolean flagB;

   public RenameTask(File file, FileCopyTask fileCopyTask, TaskResult2 error, boolean flagB) {
      this.file = file;
      this.owner = fileCopyTask;
      this.errorCode = error;
      this.flagA = false;
      this.flagB = flagB;
   }

   @Override
   public final TaskResult2 run() {
      Checks.checkNotNullParameter(this.owner, "this$0");
      Checks.checkNotNullParameter(this.errorCode, "$error");
      boolean z = true;
      Integer errors = null;
      // A null file leaves errors null, which returns the error code.
      if(this.file != null) {
         errors = Integer.valueOf(this.owner.deleteFolderContents(this.file, this.flagA, this.flagB, false));
      }

      if(this.file == this.owner.sourceFolder && errors != null) {
         this.owner.warningCount = errors.intValue();
      }

      if(this.file == this.owner.destFolder && errors != null) {
         this.owner.retryCount = errors.intValue();
      }

      if(errors != null && errors.intValue() == 0) {
         z = false;
      }

      return z?this.errorCode:TaskResult2.SUCCESS;
   }
}
