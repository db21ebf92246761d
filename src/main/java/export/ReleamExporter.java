/*
 * Turns topics into an archive model and the files that go with it. buildModel reads each topic's
 * words from WordDao into CardModels, writeToFile stores bytes as data.json, and getOptionalFiles
 * gathers the photo files the model names. Photo names reach the model only with ADD_IMAGES, so a
 * NO_IMAGES model always yields no optional files. serializerFactory supplies a Gson instance for
 * turning the model into those bytes.
 */
package export;

import android.content.Context;

import com.calvoza.releam.datashare.CardModel;
import com.calvoza.releam.datashare.ShareDataModel;
import com.calvoza.releam.datashare.TopicModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.database.WordDao;
import app.practice2.Topic;
import app.practice2.Word;
import app.storage.ImageCacheUtils;
import appcontext.AppContextProvider;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Builds the .releam archive content: the topics as a ShareDataModel (written as data.json by
 * the Gson engine) and the photo files the model names.
 */
public final class ReleamExporter {
    /**
     * The name of the model file inside an archive.
     */
    public static final String MODEL_FILE_NAME = "data.json";
    /**
     * The version written into every model.
     */
    public static final int VERSION = 1;

    /**
     * The Gson is created once, on the first value call, and reused afterwards.
     */
    public final Lazy<Gson> serializerFactory = LazyKt.lazy(Gson::new);

    /**
     * The topics with their cards from the database; photo names only with ADD_IMAGES.
     */
    public static ShareDataModel buildModel(ImageOption option, List topics) {
        ArrayList<TopicModel> topicModels = new ArrayList<>();
        for (Object item : topics) {
            Topic topic = (Topic) item;
            ArrayList<CardModel> cards = new ArrayList<>();
            for (Object wordItem : WordDao.getWordsBySection(topic.id)) {
                Word word = (Word) wordItem;
                // A word without a photo gets a null image even under ADD_IMAGES.
                String image = option == ImageOption.ADD_IMAGES && word.photo != null ? word.photo.fileName : null;
                cards.add(new CardModel(word.text, word.translation, word.pronunciation, image));
            }
            // A topic with no language writes a null language code.
            topicModels.add(new TopicModel(topic.id, topic.text, topic.language != null ? topic.language.code : null, cards));
        }
        return new ShareDataModel(VERSION, topicModels);
    }

    /**
     * Writes bytes as data.json into dir; null when writing fails.
     */
    public static File writeToFile(File dir, byte[] bytes) {
        File file = new File(dir, MODEL_FILE_NAME);
        // Replaces any data.json already in dir; try-with-resources closes the stream on both the
        // success and failure paths.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(bytes);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The existing photo files the model's cards name.
     */
    public static List<File> getOptionalFiles(ShareDataModel model) {
        Context context = AppContextProvider.getContext();
        ArrayList<File> files = new ArrayList<>();
        for (TopicModel topic : model.getTopics()) {
            for (CardModel card : topic.getCards()) {
                if (card.getImage() == null) {
                    continue;
                }
                File file = ImageCacheUtils.getImageFile(context, card.getImage());
                // Duplicates are dropped by File equality, so two cards sharing a photo yield one
                // file; names with no existing file are skipped.
                if (file != null && file.exists() && !files.contains(file)) {
                    files.add(file);
                }
            }
        }
        return files;
    }
}
