/*
 * Finds the app's image files on the chosen storage, checks that storage before use, starts and
 * tracks background tasks that replace or copy images, and animates a small image into a full-size
 * view. getImageFile resolves a file name against either the SD card's Releam_Storage folder or
 * the folder StorageUtils supplies, and both the display method and the card animation decode from
 * the file it returns. Replacement tasks live in the static tasks map keyed by item id, so
 * startLoadTask, attachListener and hasTask all see the same task for an id. The static flags are
 * process-wide: the animation flags stop a second animation from starting, and the dialog flags
 * keep each storage error dialog to a single showing.
 */
package app.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.transition.ChangeBounds;
import android.transition.ChangeClipBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularImageView;

import app.cache.AppPreferenceManager;
import w8.Checks;
import app.dialogs.ContextClickAction;
import app.images.ImageResult;
import app.learn.listeners.LayoutChangeListener;
import app.practice2.Photo;
import app.practice2.StorageInfo;
import app.sectionlist.AppComponents;
import app.storage2.StorageUtils;
import app.translation2.ImageNameCallback;
import app.ui.dialog.ReleamDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ImageCacheUtils {
    /**
     * Set when animateImageTransition starts; while it is true, further calls return at once, and
     * nothing in this class sets it back to false.
     */
    public static boolean isAnimating;
    /**
     * The same kind of guard for animateCardToImage, also set here and never cleared in this
     * class.
     */
    public static boolean isCardAnimating;

    /**
     * Each storage problem dialog of checkStorageAvailable is shown at most once per process.
     */
    public static boolean sdCardDialogShown;
    public static boolean homeFolderDialogShown;
    public static boolean builtInStorageDialogShown;

    /**
     * Maps an item id, boxed to Long, to its latest ImageReplaceTask; startLoadTask drops any
     * earlier entry first, so each id has at most one task here.
     */
    public static final HashMap tasks = new HashMap();

    /**
     * Returns null when the name is null or no existing storage folder is found, but the returned
     * file itself need not exist. With an SD card path enabled the folder is Releam_Storage under
     * that path, and an empty path gives null; otherwise the folder comes from StorageUtils.
     */
    public static File getImageFile(Context context, String imageFileName) {
        Checks.checkParameterNotNull(context, "context");
        File dir = null;
        if (imageFileName == null) {
            return null;
        }
        String sdCardPath = AppPreferenceManager.getSdCardPathIfEnabled(context);
        if (sdCardPath != null) {
            dir = null;
            StorageInfo sdCard;
            if (sdCardPath.length() == 0) {
                sdCard = null;
            } else {
                sdCard = new StorageInfo();
                sdCard.pathToStorage = sdCardPath;
                // The card's root is the path in front of its "/Android/data" folder
                int end = sdCardPath.indexOf("/Android/data");
                String rootPath = sdCardPath;
                // A path without "/Android/data" is taken whole as the root; for example
                // "/storage/card/Android/data/x" gives "/storage/card".
                if (end != -1) {
                    rootPath = sdCardPath.substring(0, end);
                    Checks.checkValueNotNull(rootPath, "this as java.lang.String…ing(startIndex, endIndex)");
                }
                sdCard.pathToRoot = rootPath;
            }
            if (sdCard != null) {
                // A missing Releam_Storage folder is not created here; the result simply becomes
                // null.
                dir = new File(sdCard.pathToStorage, "Releam_Storage");
                if (!dir.exists()) {
                    dir = null;
                }
            }
        } else {
            dir = StorageUtils.getStorageDir(context);
        }
        // Covers both branches: a null or nonexistent folder gives null instead of a file.
        if (dir != null && dir.exists()) {
            return new File(dir, imageFileName);
        }
        return null;
    }

    /**
     * Uses the allocation size rather than the current pixel size, so a bitmap reconfigured inside
     * a larger buffer counts the whole buffer; a negative count is treated as an error.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        Checks.checkParameterNotNull(bitmap, "bitmap");

        int bitmapBytes = bitmap.getAllocationByteCount();
        if (bitmapBytes >= 0) {
            return bitmapBytes;
        }
        throw new IllegalStateException("Negative size: " + bitmap);
    }

    /**
     * Scales so the longer side meets its target and the aspect ratio is kept; for a square image
     * the height target decides. With upscale true, a scale of 1 or more returns null instead of a
     * copy, so only shrinking happens; with false the bitmap is resized either way. Example:
     * 4000x3000 toward 2048x2048 gives scale 0.512 and a 2048x1536 result. Sizes are truncated
     * toward zero.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float targetWidth, float targetHeight, boolean upscale) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scale = (width > height) ?
                targetWidth / width :
                targetHeight / height;

        if (upscale && scale >= 1.0f) {
            return null;
        }

        int scaledWidth = (int) (width * scale);
        int scaledHeight = (int) (height * scale);

        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * Shows the word's stored photo in view, capped at 2048 pixels a side; with no photo or no
     * readable file the view is cleared.
     */
    public static void scaleBitmap(ImageView view, Photo photo, Context context) {
        File imageFile = (photo != null && context != null) ? getImageFile(context, photo.fileName) : null;
        Bitmap bitmap = (imageFile != null) ? BitmapFactory.decodeFile(imageFile.getPath()) : null;
        if (bitmap == null) {
            view.setImageDrawable(null);
            return;
        }
        // scaleBitmap returns null when the bitmap already fits, so it is then shown as is.
        Bitmap scaled = scaleBitmap(bitmap, 2048, 2048, true);
        view.setImageBitmap(scaled != null ? scaled : bitmap);
    }

    /**
     * True only when the chosen storage is mounted and, for an SD card, its Releam_Storage folder
     * exists. Each failure shows its dialog at most once, tracked by the static flags above. It
     * returns false whether or not a dialog was shown.
     */
    public static boolean checkStorageAvailable(Context context) {
        Checks.checkParameterNotNull(context, "context");
        String customSdCardPath = AppPreferenceManager.getSdCardPathIfEnabled(context);
        if (customSdCardPath != null) {
            File customDir = new File(customSdCardPath);
            // Asks for the mount state of the volume that holds the configured path, not of the
            // primary storage.
            boolean isCustomStorageAvailable = Checks.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState(customDir));
            if (!isCustomStorageAvailable) {
                if (!sdCardDialogShown) {
                    sdCardDialogShown = true;
                    ReleamDialogBuilder builder = new ReleamDialogBuilder(context);
                    builder.setTitle(R.string.storing_dialog_error_title);
                    builder.setMessage(R.string.storing_dialog_error_sd_card_not_available_message);
                    builder.setPositiveButton(null, new AppComponents(13));
                    builder.setNegativeButton(null, new CacheClearAction(context, 0));
                    builder.cancelListener = new AppComponents(14);
                    builder.show();
                }
                return false;
            }

            StorageInfo sdCardInfo;
            // An empty configured path gives no storage info, so the check below returns false
            // without showing any dialog.
            if (customSdCardPath.length() == 0) {
                sdCardInfo = null;
            } else {
                sdCardInfo = new StorageInfo();
                sdCardInfo.pathToStorage = customSdCardPath;
                // The card's root is the path in front of its "/Android/data" folder
                int end = customSdCardPath.indexOf("/Android/data");
                String string = customSdCardPath;
                if (end != -1) {
                    String substring = customSdCardPath.substring(0, end);
                    Checks.checkValueNotNull(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    string = substring;
                }
                sdCardInfo.pathToRoot = string;
            }
            File homeDir = null;
            if (sdCardInfo != null) {
                File customDir1 = new File(sdCardInfo.pathToStorage, "Releam_Storage");
                if (customDir1.exists()) {
                    homeDir = customDir1;
                }
            }
            if (homeDir == null) {
                boolean isRootAvailable = sdCardInfo != null;
                if (isRootAvailable && !homeFolderDialogShown) {
                    homeFolderDialogShown = true;
                    ReleamDialogBuilder builder = new ReleamDialogBuilder(context);
                    builder.setTitle(R.string.storing_dialog_error_title);
                    builder.setMessage(R.string.storing_dialog_error_home_folder_message);
                    builder.setPositiveButton(R.string.storing_dialog_error_home_folder_close_button, new AppComponents(18));
                    builder.setNegativeButton(R.string.storing_dialog_error_home_folder_cancel_storing_button, new CacheClearAction(context, 1));
                    ContextClickAction storingAction = new ContextClickAction(context, sdCardInfo, 11);
                    builder.neutralText = builder.context.getText(R.string.storing_dialog_error_home_folder_storing_button);
                    builder.neutralListener = storingAction;
                    builder.cancelListener = new AppComponents(19);
                    builder.show();
                }
                return false;
            }
        } else {
            // With no SD card path, only the primary external storage state is checked and no
            // folder is looked up.
            boolean isInternalStorageAvailable = Checks.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState());
            if (!isInternalStorageAvailable) {
                if (!builtInStorageDialogShown) {
                    builtInStorageDialogShown = true;
                    ReleamDialogBuilder builder = new ReleamDialogBuilder(context);
                    builder.setTitle(R.string.storing_dialog_error_title);
                    builder.setMessage(R.string.storing_dialog_error_build_in_storage_not_available_message);
                    builder.setPositiveButton(null, new AppComponents(15));
                    builder.cancelListener = new AppComponents(16);
                    builder.show();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * An empty list starts nothing; otherwise one FileCopyTask runs for the whole list.
     */
    public static void saveImages(Context context, ArrayList images) {
        if (!images.isEmpty()) {
            new FileCopyTask(context, images).execute(new Void[0]);
        }
    }

    /**
     * Any task already tracked for this id is cancelled and removed before the new one is started
     * and stored, so later attachListener and hasTask calls refer to the newest task. The task
     * gets the application context instead of the caller's.
     */
    public static void startLoadTask(Context context, long id, String imageName, File file, ImageReplacedListener listener) {
        Checks.checkParameterNotNull(listener, "listener");
        ImageReplaceTask task = (ImageReplaceTask) tasks.get(id);
        if (task != null) {
            task.cancel(false);
            tasks.remove(id);
        }

        Context applicationContext = context.getApplicationContext();
        Checks.checkValueNotNull(applicationContext, "getApplicationContext(...)");

        task = new ImageReplaceTask(applicationContext, imageName, file, id);
        task.addListener(listener);
        task.execute(new Void[0]);

        tasks.put(id, task);
    }

    /**
     * Adds the listener to the id's tracked task; with no task it is answered at once with a null
     * name and false, so a caller still gets a reply. A null listener does nothing.
     */
    public static void attachListener(ImageNameCallback listener, long id) {
        ImageReplaceTask task = (ImageReplaceTask) tasks.get(id);
        if (task != null) {
            if (listener != null) {
                task.addListener(listener);
            }
        } else if (listener != null) {
            listener.onImageReplaced(null, false);
        }
    }

    /**
     * True while the id has an entry in the map; this class removes an entry only in
     * startLoadTask, just before putting its replacement.
     */
    public static boolean hasTask(long id) {
        return tasks.get(id) != null;
    }

    /**
     * Lays image out over origImage's visible spot, in coordinates relative to parent, at
     * origImage's measured size. Example: origImage visible at left 120, top 300, 80x80, with
     * parent at left 0, top 200, gives layout(120, 100, 200, 180).
     */
    public static void matchBounds(ImageView origImage, ImageView image, ViewGroup parent) {

        Rect startBounds = new Rect();
        Rect finalBounds = new Rect();

        origImage.getGlobalVisibleRect(startBounds);
        parent.getGlobalVisibleRect(finalBounds);

        int leftDelta = startBounds.left - finalBounds.left;
        int topDelta = startBounds.top - finalBounds.top;
        int rightDelta = leftDelta + startBounds.width();
        int bottomDelta = topDelta + startBounds.height();

        image.measure(View.MeasureSpec.makeMeasureSpec(origImage.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(origImage.getMeasuredHeight(), View.MeasureSpec.EXACTLY));

        image.layout(leftDelta, topDelta, rightDelta, bottomDelta);
    }

    /**
     * Bounds, transform, image matrix, clip and corner changes are played together over 300 ms.
     */
    public static TransitionSet createTransitionSet() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new ChangeTransform());
        transitionSet.addTransition(new ChangeImageTransform());
        transitionSet.addTransition(new ChangeClipBounds());
        transitionSet.addTransition(new ChangeRoundCornersTransition());
        transitionSet.setDuration(300);
        return transitionSet;
    }

    /**
     * Changes made after beginDelayedTransition become the end state the transition animates
     * toward, so that call must come before the scale type and radius are set. The full-size
     * view's scale type is captured before it changes and handed to the transition listener.
     */
    public static void animateImageTransition(ViewGroup group, ImageView miniatureImageView, CircularImageView fullSizeImageView, CardView sceneRoot) {
        if (isAnimating) return;
        isAnimating = true;

        Transition transition = createTransitionSet();
        transition.addTarget(fullSizeImageView);
        ImageView.ScaleType fullSizeImageTypeScale = fullSizeImageView.getScaleType();
        transition.addListener(new ImageRestoreTransition(fullSizeImageView, fullSizeImageTypeScale, miniatureImageView));

        TransitionManager.beginDelayedTransition(group, transition);

        // The radius is copied only from a circular miniature; otherwise the full-size view keeps
        // its own radius.
        fullSizeImageView.setScaleType(miniatureImageView.getScaleType());
        if (miniatureImageView instanceof CircularImageView) {
            CircularImageView circularImageView = (CircularImageView) miniatureImageView;
            fullSizeImageView.setRadius(circularImageView.getRadius());
        }

        fullSizeImageView.requestLayout();
        fullSizeImageView.addOnLayoutChangeListener(new LayoutChangeListener(fullSizeImageView, miniatureImageView, sceneRoot, 1));
    }

    public static void animateCardToImage(CardView cardView, ImageView miniatureImageView, CircularImageView fullSizeImageView, Photo photo) {
        if (isCardAnimating) return;
        isCardAnimating = true;

        // Prefers the miniature's bitmap; a drawable that is not a BitmapDrawable, or none, falls
        // back to decoding the photo's stored file.
        BitmapDrawable drawable = (miniatureImageView.getDrawable() instanceof BitmapDrawable) ? (BitmapDrawable) miniatureImageView.getDrawable() : null;
        Bitmap bitmap = (drawable != null) ? drawable.getBitmap() : null;
        if (bitmap == null && photo != null) {
            // No bitmap on the miniature, so load the stored image file
            Context context = miniatureImageView.getContext();
            Checks.checkValueNotNull(context, "getContext(...)");
            File imageFile = getImageFile(context, photo.fileName);
            if (imageFile != null) {
                bitmap = BitmapFactory.decodeFile(imageFile.getPath());
            }
        }
        // With no bitmap found, the full-size view keeps whatever it showed before, yet the
        // animation below still runs.
        if (bitmap != null) {
            // The target is the card size capped at 2048 per side; passing false for upscale means
            // the bitmap is always resized to fit it, up or down.
            float width = (cardView.getWidth() > 2048) ? 2048 : cardView.getWidth();
            float height = (cardView.getHeight() > 2048) ? 2048 : cardView.getHeight();
            Bitmap scaledBitmap = scaleBitmap(bitmap, width, height, false);
            fullSizeImageView.setImageBitmap(scaledBitmap);
        }

        Transition transition = createTransitionSet();
        transition.addTarget(fullSizeImageView);
        ImageView.ScaleType fullSizeImageTypeScale = fullSizeImageView.getScaleType();
        transition.addListener(new ClearFlagTransition());

        // Start state: the full-size view appears where the miniature was, with the miniature's
        // scale type, while the miniature hides.
        miniatureImageView.setVisibility(View.INVISIBLE);
        fullSizeImageView.setVisibility(View.VISIBLE);

        fullSizeImageView.setScaleType(miniatureImageView.getScaleType());

        matchBounds(miniatureImageView, fullSizeImageView, cardView);

        // Everything set after this call is the end state, here the original scale type and square
        // corners.
        TransitionManager.beginDelayedTransition(cardView, transition);

        fullSizeImageView.setScaleType(fullSizeImageTypeScale);
        fullSizeImageView.setRadius(0);
    }

    /**
     * The name is the current time in milliseconds, such as 123456789.jpg; two calls in the same
     * millisecond give the same name.
     */
    public static String generateFileName() {
        return System.currentTimeMillis() + ".jpg";
    }

    /**
     * Decides the item's image name after an edit. With a new path, the name is that file's last
     * path part ("/a/b/c.jpg" gives "c.jpg") and a load task starts, given the old name when there
     * is one. With no new path but an old name, needToSave true passes the old file to saveImages
     * and clears the name, while false keeps the old name. With neither, the name is null and
     * nothing loads.
     */
    public static ImageResult updateFileName(Context context, long id, String oldFileName, String newFilePath, boolean needToSave, ImageReplacedListener listener) {
        Checks.checkParameterNotNull(listener, "listener");
        String imageName;
        boolean needToLoadImage;
        if (oldFileName == null) {
            if (newFilePath != null) {
                imageName = new File(newFilePath).getName();
                needToLoadImage = true;
                startLoadTask(context, id, null, new File(newFilePath), listener);
            } else {
                imageName = null;
                needToLoadImage = false;
            }
        }
        else if (newFilePath != null) {
            imageName = new File(newFilePath).getName();
            needToLoadImage = true;
            startLoadTask(context, id, oldFileName, new File(newFilePath), listener);
        } else {
            if (needToSave) {
                ArrayList images = new ArrayList();
                images.add(oldFileName);
                saveImages(context, images);
                imageName = null;
            } else {
                imageName = oldFileName;
            }
            needToLoadImage = false;
        }
        ImageResult imageResult = new ImageResult();
        imageResult.imageName = imageName;
        imageResult.needToLoadImage = needToLoadImage;
        return imageResult;
    }
}
