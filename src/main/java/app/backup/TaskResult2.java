/*
 * Steps return SUCCESS when nothing failed and one of the failure codes otherwise; DeleteTask, for
 * instance, returns the code it was built with. MessageHandler passes a failed code into
 * CopyResult.
 */
package app.backup;

/**
 * The result code of a backup, restore or copy step; {@link TaskResult} pairs it with its task.
 */
public enum TaskResult2 {
    SUCCESS,
    CANCELLED,
    SOURCE_FOLDER_FAIL,
    DESTINATION_FOLDER_FAIL,
    DATABASE_FAIL,
    NOT_DATABASE,
    NOT_TEMP,
    SPACE_FAIL,
    SD_CARD_IS_NOT_EXIST,
    COPY_FAIL,
    DELETE_DESTINATION_FAIL,
    DELETE_SOURCE_FAIL,
    BACKUP_FAIL,
    COMPRESS_FAIL,
    DECOMPRESS_FAIL,
    NO_CONNECTION,
    CANNOT_EXPORT,
    CANNOT_IMPORT,
    DRIVE_IO_ERROR
}
