/*
 * Runs the duplicate-word search on one background thread: callers queue InputState requests, run
 * takes them in order, searches words by the request's text, gathers the distinct topics of the
 * matches and posts both to the editor view. executor is a single-thread executor; searcherFuture
 * and viewRef are public and are set from outside this class.
 */
package app.share;

import app.database.WordDao;
import app.practice2.Topic;
import app.practice2.Word;
import app.reflection.ValueHolder;
import app.tasks2.DeferredTask;
import app.wordedit.InputState;

import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The duplicate-word search of the card editor. Typed words wait in queue; a worker started on
 * attach looks each one up and posts the words found, with their topics, back to the view. An
 * InputState that is not marked changed stops the worker.
 */
public final class SharedUtils implements Runnable {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bounded by capacity, so a producer blocks or is refused while it is full.
     */
    public final BlockingQueue<InputState> queue;
    public Future<?> searcherFuture;
    /**
     * Weak, so a pending search does not keep a detached view alive; results are dropped when it
     * is null or cleared.
     */
    public WeakReference<AddOrEditWordView> viewRef;

    public SharedUtils(int capacity) {
        this.queue = new ArrayBlockingQueue<>(capacity);
    }

    @Override
    public void run() {
        try {
            while (true) {
                InputState request = this.queue.take();
                if (!request.changed) {
                    // Requests still queued behind this one are never searched.
                    return;
                }
                ArrayList found = WordDao.searchWords(request.text, true);
                ArrayList<Topic> sections = new ArrayList<>();
                for (Object item : found) {
                    Topic topic = WordDao.getSectionById(((Word) item).sectionId);
                    // One entry per topic in first-found order; a null topic is skipped, but its
                    // word stays in found.
                    if (topic != null && !sections.contains(topic)) {
                        sections.add(topic);
                    }
                }
                AddOrEditWordView view = this.viewRef != null ? this.viewRef.get() : null;
                if (view != null) {
                    ValueHolder foundWords = new ValueHolder();
                    foundWords.value = found;
                    view.post(new DeferredTask(foundWords, request.text, view, sections, 1));
                }
            }
        } catch (InterruptedException e) {
            // Detached: the future was cancelled.
        }
    }
}
