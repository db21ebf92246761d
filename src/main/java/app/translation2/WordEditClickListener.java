/*
 * One click listener class serves many buttons of an AddOrEditWordView, and the action code picks
 * the behaviour. Most actions forward to callbacks held by the view: change topic, close, open an
 * activity, animate the image buttons, or show n-grams. The three photo sources (camera, gallery
 * and internet search) build an intent, pass it with request codes 0, 1 and 2 to the open-activity
 * callback, and store a cache file path in pendingPhotoPath. Other actions delete the photo or
 * switch the photo area between the photo and the panel of image buttons.
 */
package app.translation2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import analytics.AnalyticsEvent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import photo.PhotoSource;
import app.practice2.Language;
import app.practice2.Topic;
import app.storage.ImageCacheUtils;
import app.storage2.StorageUtils;
import w8.Checks;
import app.util.text.StringUtils;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.pictures.internet.InternetImageActivity;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

import java.io.File;
import java.util.regex.Pattern;

public final class WordEditClickListener implements View.OnClickListener {

    /**
     * 0 change topic, 1 close, 2 camera, 3 gallery, 4 internet image, 5 delete image, 6 and 7 open
     * the image-button panel, 8 photo click, anything else n-grams.
     */
    public final int action;
    public final AddOrEditWordView wordView;


    public WordEditClickListener(AddOrEditWordView addOrEditWordView, int action) {
        this.action = action;
        this.wordView = addOrEditWordView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Checks.checkParameterNotNull(wordView, "this$0");
                // Without a registered callback, the click does nothing.
                Function0 answerCallback = wordView.getOnChangeTopicCallback();
                if (answerCallback != null) {
                    answerCallback.invoke();
                    return;
                }
                return;
            case 1:
                Checks.checkParameterNotNull(wordView, "this$0");
                Function0 answerCallback2 = wordView.getOnClose();
                if (answerCallback2 != null) {
                    answerCallback2.invoke();
                    return;
                }
                return;
            case 2:
                Checks.checkParameterNotNull(wordView, "this$0");
                // The capture goes into a subfolder of the app cache directory, named by a string
                // resource.
                File file = new File(wordView.getContext().getCacheDir(), wordView.getContext().getString(R.string.internal_photo_cache_folder));
                // If the folder is missing and cannot be created, the camera is never opened; at
                // most a toast is shown, and only on the main thread.
                if (!file.exists() && !file.mkdirs()) {
                    Context context = wordView.getContext();
                    Checks.checkExpressionNotNull(context, "getContext(...)");
                    // Toasts may only be shown from the main thread
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        Toast.makeText(context, context.getString(R.string.error_save_image_storage), 1).show();
                        return;
                    }
                    return;
                }
                File file2 = new File(file, ImageCacheUtils.generateFileName());
                // A FileProvider content URI lets the camera app write the file; the authority
                // resource must match a provider declared in the manifest.
                Uri photoUri = FileProvider.getUriForFile(wordView.getContext(), wordView.getContext().getString(R.string.file_provider_authority), file2);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the full image
                // to photoUri.
                intent.putExtra("output", photoUri);
                try {
                    Function2 operation = wordView.getOnOpenActivityCallback();
                    if (operation != null) {
                        operation.invoke(intent, 0);
                    }
                } catch (ActivityNotFoundException unused) {
                }
                wordView.pendingPhotoPath = file2.getPath();
                StorageUtils.logEvent(AnalyticsEvent.OPEN_CAMERA, null);
                return;
            case 3:
                Checks.checkParameterNotNull(wordView, "this$0");
                Context context2 = wordView.getContext();
                // A null context makes the parent null, so the path is just the generated file
                // name.
                String path = new File(context2 != null ? context2.getCacheDir() : null, ImageCacheUtils.generateFileName()).getPath();
                // Asks for an image from external media storage.
                Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                try {
                    Function2 operation2 = wordView.getOnOpenActivityCallback();
                    if (operation2 != null) {
                        operation2.invoke(intent2, 1);
                    }
                    // Set only if no ActivityNotFoundException was thrown, unlike the camera case.
                    wordView.pendingPhotoPath = path;
                } catch (ActivityNotFoundException unused2) {
                }
                StorageUtils.logEvent(AnalyticsEvent.OPEN_GALLERY, null);
                return;
            case 4:
                Checks.checkParameterNotNull(wordView, "this$0");
                Context context3 = wordView.getContext();
                String path2 = new File(context3 != null ? context3.getCacheDir() : null, ImageCacheUtils.generateFileName()).getPath();
                if (path2 != null) {
                    Context context4 = wordView.getContext();
                    Checks.checkExpressionNotNull(context4, "getContext(...)");
                    String text = wordView.getMFirstWordEditText().getText().toString();
                    Checks.checkParameterNotNull(text, "text");
                    // Drop parenthesised parts before searching for pictures
                    Pattern pattern = Pattern.compile("\\(.*?\\)");
                    Checks.checkExpressionNotNull(pattern, "compile(pattern)");
                    // Non-greedy matching removes each bracketed part on its own: "go (went)
                    // (gone) out" becomes "go   out", and trimming below gives "go   out".
                    String withoutBrackets = pattern.matcher(text).replaceAll("");
                    Checks.checkExpressionNotNull(withoutBrackets, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    String wordToSearch = StringUtils.trim(withoutBrackets).toString();
                    Topic topic = wordView.getSection();
                    Language language = topic != null ? topic.language : null;
                    Checks.checkParameterNotNull(wordToSearch, "wordToSearch");
                    Intent intent3 = new Intent(context4, InternetImageActivity.class);
                    intent3.putExtra("extra_uri_file", path2);
                    // The search language is added only when the topic, its language and the
                    // language code are all non-null.
                    if (language != null && language.code != null) {
                        intent3.putExtra("com.releam.internetImageActivity.searchLanguage", language.code);
                    }
                    intent3.putExtra("com.releam.internetImageActivity.word", wordToSearch);
                    Function2 operation3 = wordView.getOnOpenActivityCallback();
                    if (operation3 != null) {
                        // Request code 2 marks the internet-image result; the path is stored even
                        // when no callback is registered.
                        operation3.invoke(intent3, 2);
                    }
                    wordView.pendingPhotoPath = path2;
                    StorageUtils.logEvent(AnalyticsEvent.OPEN_INTERNET, null);
                    return;
                }
                return;
            case 5:
                Checks.checkParameterNotNull(wordView, "this$0");
                // Logged before deciding how to remove the photo.
                StorageUtils.logEvent(AnalyticsEvent.DELETE_IMAGE, null);
                String str = wordView.photoPath;
                // With no local file, nothing is deleted: the source is marked DELETED and
                // photoCleared is set.
                if (str == null) {
                    wordView.photoSource = PhotoSource.DELETED;
                    wordView.photoCleared = true;
                } else {
                    // With a local file, the source is reset to null, the file is deleted and the
                    // path is cleared; photoCleared is left unchanged.
                    wordView.photoSource = null;
                    File file3 = new File(str);
                    Context context5 = wordView.getContext();
                    Checks.checkExpressionNotNull(context5, "getContext(...)");
                    StorageUtils.deleteRecursively(context5, file3);
                    wordView.photoPath = null;
                    // Both branches end in onPhotoClick.
                    wordView.onPhotoClick();
                    return;
                }
                wordView.onPhotoClick();
                return;
            case 6:
                Checks.checkParameterNotNull(wordView, "this$0");
                View view2 = wordView.imageButtonsLayout;
                if (view2 == null) {
                    Checks.throwUninitialized("imageButtonsLayout");
                    throw null;
                }
                // The animate callback fires only while the panel is not VISIBLE (0), so clicking
                // again while it is open does not animate again.
                if (!(view2.getVisibility() == 0)) {
                    Function1 cardCallback = wordView.getOnAnimateImageButtons();
                    if (cardCallback != null) {
                        cardCallback.invoke(Boolean.TRUE);
                    }
                }
                View view3 = wordView.mPhotoView;
                if (view3 == null) {
                    Checks.throwUninitialized("mPhotoView");
                    throw null;
                }
                // Hides the photo, progress bar and empty view (8 is GONE), so only the button
                // panel and its close button remain.
                view3.setVisibility(8);
                View view4 = wordView.mPhotoProgressBar;
                if (view4 == null) {
                    Checks.throwUninitialized("mPhotoProgressBar");
                    throw null;
                }
                view4.setVisibility(8);
                View view5 = wordView.mEmptyPhotoView;
                if (view5 == null) {
                    Checks.throwUninitialized("mEmptyPhotoView");
                    throw null;
                }
                view5.setVisibility(8);
                View view6 = wordView.btnRemoveImage;
                if (view6 == null) {
                    Checks.throwUninitialized("btnRemoveImage");
                    throw null;
                }
                // The only difference from action 7: here the remove button is hidden.
                view6.setVisibility(8);
                View view7 = wordView.imageButtonsLayout;
                if (view7 == null) {
                    Checks.throwUninitialized("imageButtonsLayout");
                    throw null;
                }
                view7.setVisibility(0);
                View view8 = wordView.btnImageClose;
                if (view8 == null) {
                    Checks.throwUninitialized("btnImageClose");
                    throw null;
                }
                view8.setVisibility(0);
                return;
            case 7:
                Checks.checkParameterNotNull(wordView, "this$0");
                View view9 = wordView.imageButtonsLayout;
                if (view9 == null) {
                    Checks.throwUninitialized("imageButtonsLayout");
                    throw null;
                }
                if (!(view9.getVisibility() == 0)) {
                    Function1 cardCallback2 = wordView.getOnAnimateImageButtons();
                    if (cardCallback2 != null) {
                        cardCallback2.invoke(Boolean.TRUE);
                    }
                }
                View view10 = wordView.mPhotoView;
                if (view10 == null) {
                    Checks.throwUninitialized("mPhotoView");
                    throw null;
                }
                view10.setVisibility(8);
                View view11 = wordView.mPhotoProgressBar;
                if (view11 == null) {
                    Checks.throwUninitialized("mPhotoProgressBar");
                    throw null;
                }
                view11.setVisibility(8);
                View view12 = wordView.mEmptyPhotoView;
                if (view12 == null) {
                    Checks.throwUninitialized("mEmptyPhotoView");
                    throw null;
                }
                view12.setVisibility(8);
                View view13 = wordView.btnRemoveImage;
                if (view13 == null) {
                    Checks.throwUninitialized("btnRemoveImage");
                    throw null;
                }
                // Unlike action 6, the remove button is shown, offering deletion together with the
                // source buttons.
                view13.setVisibility(0);
                View view14 = wordView.imageButtonsLayout;
                if (view14 == null) {
                    Checks.throwUninitialized("imageButtonsLayout");
                    throw null;
                }
                view14.setVisibility(0);
                View view15 = wordView.btnImageClose;
                if (view15 == null) {
                    Checks.throwUninitialized("btnImageClose");
                    throw null;
                }
                view15.setVisibility(0);
                return;
            case 8:
                Checks.checkParameterNotNull(wordView, "this$0");
                wordView.onPhotoClick();
                return;
            default:
                Checks.checkParameterNotNull(wordView, "this$0");
                // The n-grams callback runs only when there is a topic with a language; the
                // language code itself may still be null.
                Topic topic2 = wordView.getSection();
                if (topic2 != null) {
                    Language language2 = topic2.language;
                    if (language2 != null) {
                        Function1 cardCallback3 = wordView.getOnShowNgramsCallback();
                        if (cardCallback3 != null) {
                            cardCallback3.invoke(language2.code);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
