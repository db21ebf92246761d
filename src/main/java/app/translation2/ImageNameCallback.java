/*
 * Handles the result of an image replacement for one of five screens, chosen by an action code
 * given at construction. On success, the new image name becomes a Photo on the screen's current
 * word; for list screens, that photo is also copied onto the matching list item. On failure, a
 * long toast about image storage appears, but only when ImageCacheUtils.checkStorageAvailable
 * returns true and the call runs on the main thread. Every branch then refreshes the screen's
 * photo or clears its current word, so the screen's state is reset whatever the outcome.
 */
package app.translation2;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.learn.listeners.ArchiveWordFragment;
import app.learn.listeners.ArchiveWordPagerFragment;
import app.storage.ImageCacheUtils;
import app.storage.ImageReplacedListener;
import app.text.SectionListAdapterBase;
import app.text.WordAdapter;
import app.practice2.Word;
import app.practice2.Photo;
import app.tts.WordListFragment;
import w8.Checks;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;
import com.calvoza.releam.ui.words.learn.WordActivity;

import java.util.HashMap;
import java.util.Iterator;

public final class ImageNameCallback implements ImageReplacedListener {

    /**
     * Selects both the branch and the type that target is cast to: 0 AddOrEditWordView, 1
     * ArchiveWordFragment, 2 ArchiveWordPagerFragment, 3 WordListFragment, anything else
     * WordPagerFragment. If target does not match, the cast throws ClassCastException.
     */
    public final int action;
    public final Object target;


    public ImageNameCallback(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onImageReplaced(String str, boolean success) {
        Object targetObj = this.target;
        switch (this.action) {
            case 0:
                if (success) {
                    // A null name leaves the initial image name unchanged, but the image is still
                    // reloaded below.
                    if (str != null) {
                        ((AddOrEditWordView) targetObj).setInitialImageName(str);
                    }
                } else {
                    HashMap map = ImageCacheUtils.tasks;
                    Context context = ((AddOrEditWordView) targetObj).getContext();
                    Checks.checkExpressionNotNull(context, "getContext(...)");
                    // If checkStorageAvailable returns false, the failure passes without any
                    // message.
                    if (ImageCacheUtils.checkStorageAvailable(context)) {
                        Context context2 = ((AddOrEditWordView) targetObj).getContext();
                        Checks.checkExpressionNotNull(context2, "getContext(...)");
                        // Toasts are shown only from the main thread; on any other thread the
                        // failure is silent. The duration 1 is Toast.LENGTH_LONG.
                        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            Toast.makeText(context2, context2.getString(R.string.error_save_image_storage), 1).show();
                        }
                    }
                }
                ((AddOrEditWordView) targetObj).loadImage(true);
                return;
            case 1:
                if (success) {
                    ArchiveWordFragment archiveWordFragment = (ArchiveWordFragment) targetObj;
                    Word word = archiveWordFragment.getEditableWord();
                    if (word != null) {
                        // The editable word gets its photo first, so the loop below can copy that
                        // photo onto the list item with the same id.
                        word.photo = new Photo(str);
                    }
                    SectionListAdapterBase adapter = archiveWordFragment.getWordAdapter();
                    if (adapter != null) {
                        // Copy the new photo to the matching word shown in the list
                        Iterator<Word> it = WordAdapter.extractWords(adapter.getItems()).iterator();
                        while (it.hasNext()) {
                            Word item = it.next();
                            // Re-reads the editable word on every pass, so a null word matches no
                            // item and the loop runs to the end.
                            Word word2 = ((ArchiveWordFragment) targetObj).getEditableWord();
                            if (word2 != null && item.id == word2.id) {
                                item.photo = word2 != null ? word2.photo : null;
                                ((ArchiveWordFragment) targetObj).setEditableWord(null);
                                return;
                            }
                        }
                    }
                } else {
                    HashMap map2 = ImageCacheUtils.tasks;
                    Fragment fragment = (ArchiveWordFragment) targetObj;
                    if (ImageCacheUtils.checkStorageAvailable(fragment.requireContext())) {
                        Context contextV = fragment.requireContext();
                        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            Toast.makeText(contextV, contextV.getString(R.string.error_save_image_storage), 1).show();
                        }
                    }
                }
                ((ArchiveWordFragment) targetObj).setEditableWord(null);
                return;
            case 2:
                if (success) {
                    // An unset pager word fails with an exception, from throwUninitialized or from
                    // the NullPointerException of throw null, instead of being skipped.
                    Word word3 = ((ArchiveWordPagerFragment) targetObj).word;
                    if (word3 != null) {
                        word3.photo = new Photo(str);
                    } else {
                        Checks.throwUninitialized("mWord");
                        throw null;
                    }
                } else {
                    HashMap map3 = ImageCacheUtils.tasks;
                    Fragment fragment2 = (ArchiveWordPagerFragment) targetObj;
                    if (ImageCacheUtils.checkStorageAvailable(fragment2.requireContext())) {
                        Context contextV2 = fragment2.requireContext();
                        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            Toast.makeText(contextV2, contextV2.getString(R.string.error_save_image_storage), 1).show();
                        }
                    }
                }
                ((ArchiveWordPagerFragment) targetObj).updatePhoto();
                return;
            case 3:
                if (success) {
                    WordListFragment wordListFragment = (WordListFragment) targetObj;
                    // The photo's name is stored now, so the other tabs reload the card with it.
                    WordActivity host = (WordActivity) wordListFragment.getActivity();
                    if (host != null) {
                        // Other fragments are stopped before the word and list item receive the
                        // new photo.
                        host.stopOtherFragments(wordListFragment);
                    }
                    Word word4 = wordListFragment.currentWord;
                    if (word4 != null) {
                        word4.photo = new Photo(str);
                    }
                    SectionListAdapterBase listAdapter = wordListFragment.adapter;
                    if (listAdapter != null) {
                        // Copy the new photo to the matching word shown in the list
                        Iterator<Word> it2 = WordAdapter.extractWords(listAdapter.getItems()).iterator();
                        while (it2.hasNext()) {
                            Word listItem = it2.next();
                            Word word22 = ((WordListFragment) targetObj).currentWord;
                            if (word22 != null && listItem.id == word22.id) {
                                listItem.photo = word22 != null ? word22.photo : null;
                                ((WordListFragment) targetObj).currentWord = null;
                                return;
                            }
                        }
                    }
                } else {
                    HashMap map4 = ImageCacheUtils.tasks;
                    Fragment fragment3 = (WordListFragment) targetObj;
                    if (ImageCacheUtils.checkStorageAvailable(fragment3.requireContext())) {
                        Context contextV3 = fragment3.requireContext();
                        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            Toast.makeText(contextV3, contextV3.getString(R.string.error_save_image_storage), 1).show();
                        }
                    }
                }
                ((WordListFragment) targetObj).currentWord = null;
                return;
            default:
                if (success) {
                    // Covers every action other than 0 to 3, so any unknown code treats target as
                    // a WordPagerFragment.
                    Word word5 = ((app.tts.WordPagerFragment) targetObj).mWord;
                    if (word5 != null) {
                        word5.photo = new Photo(str);
                    } else {
                        Checks.throwUninitialized("mWord");
                        throw null;
                    }
                } else {
                    HashMap map5 = ImageCacheUtils.tasks;
                    Fragment fragment4 = (app.tts.WordPagerFragment) targetObj;
                    if (ImageCacheUtils.checkStorageAvailable(fragment4.requireContext())) {
                        Context contextV4 = fragment4.requireContext();
                        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            Toast.makeText(contextV4, contextV4.getString(R.string.error_save_image_storage), 1).show();
                        }
                    }
                }
                ((app.tts.WordPagerFragment) targetObj).bindPhoto();
                return;
        }
    }
}
