/*
 * getFileName returns imageName, while getFailed, getHasError, isCached and isHttpUrl all return
 * needToLoadImage, so each of them is true exactly when the file still has to be loaded.
 */
package app.images;

/**
 * What ImageCacheUtils.updateFileName reports: the word photo's new file name (null for none) and
 * whether that file still has to be loaded. While it loads, callers keep the old photo; the other
 * names below are the ones the word screens read the two fields under.
 */
public final class ImageResult {
    public String imageName;
    public boolean needToLoadImage;

    public String getFileName() {
        return imageName;
    }

    public boolean getFailed() {
        return needToLoadImage;
    }

    public boolean getHasError() {
        return needToLoadImage;
    }

    public boolean isCached() {
        return needToLoadImage;
    }

    public boolean isHttpUrl() {
        return needToLoadImage;
    }
}
