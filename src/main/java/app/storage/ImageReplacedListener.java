/*
 * Callback given an image file name by ImageReplaceTask and whether its copy succeeded.
 */
package app.storage;

public interface ImageReplacedListener {
    void onImageReplaced(String str, boolean z);
}
