package app.tasks2;

import w8.Checks;
import app.encoding.EncodingBackend;
import app.practice2.Topic;
import app.reflection.ValueHolder;
import app.runtime.EventRuntime;
import app.scheduler.EventScheduler;
import app.share.EventPayload;
import app.share.TransportContext;
import app.transport.TransportBackend;
import app.wordedit.WordEditHost;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

import java.util.List;
import java.util.logging.Logger;

/// Runs one of two deferred actions, selected by kind.

public final class DeferredTask implements Runnable {
    /**
     * Kind 0 schedules an event, and any other value runs the duplicate-word check. The meaning of
     * the four Object fields depends on the kind.
     */
    public final int kind;
    public final Object target;
    public final Object event;
    public final Object callback;
    public final Object extra;

    public DeferredTask(Object target, Object event, Object callback, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.event = event;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Hand the event to its transport backend and report the outcome to the callback.
                    EventDispatcher dispatcher = (EventDispatcher) target;
                    TransportContext transportContext = (TransportContext) event;
                    DeliveryTask scheduleCallback = (DeliveryTask) callback;
                    EventPayload payload = (EventPayload) extra;
                    Logger logger = EventDispatcher.logger;
                    try {
                        // An unregistered backend name is reported to the callback as an
                        // IllegalArgumentException instead of being thrown.
                        TransportBackend backend = dispatcher.backendRegistry.get(transportContext.backendName);
                        if (backend == null) {
                            String message = String.format("Transport backend '%s' is not registered", transportContext.backendName);
                            logger.warning(message);
                            scheduleCallback.onSchedule(new IllegalArgumentException(message));
                        } else {
                            EventPayload decorated = ((EncodingBackend) backend).decorate(payload);
                            EventScheduler guard = dispatcher.guard;
                            // The callback receives null only when runGuarded returns without
                            // throwing.
                            DeliveryTask persistTask = new DeliveryTask(dispatcher, transportContext, decorated, 0);
                            ((EventRuntime) guard).runGuarded(persistTask);
                            scheduleCallback.onSchedule(null);
                        }
                    } catch (Exception e) {
                        logger.warning("Error scheduling event " + e.getMessage());
                        scheduleCallback.onSchedule(e);
                    }
                    return;
                }
            default:
                {
                    // Show or clear the duplicate-word message if the typed word is still the one looked up.
                    ValueHolder foundWords = (ValueHolder) target;
                    String word = (String) event;
                    WordEditHost host = (WordEditHost) callback;
                    List sections = (List) extra;
                    Object found = foundWords.value;
                    // Nothing changes while the lookup result is absent or the word is null.
                    if (found != null && word != null) {
                        List foundList = (List) found;
                        AddOrEditWordView view = (AddOrEditWordView) host;
                        // The user may have typed since the lookup started. A result for an older
                        // word clears the message instead of showing it.
                        if (Checks.areEqual(view.getMFirstWordEditText().getText().toString(), word)) {
                            if (foundList.isEmpty()) {
                                view.hideError();
                            } else {
                                String message;
                                // Only the first matching section is named, and with no sections
                                // the generic message is used.
                                if (sections.isEmpty()) {
                                    message = view.getContext().getString(R.string.there_is_same_word);
                                } else {
                                    String sectionName = ((Topic) sections.get(0)).name;
                                    message = view.getContext().getString(R.string.there_is_same_word_in_section, sectionName);
                                }
                                view.showError(message, true);
                            }
                        } else {
                            view.hideError();
                        }
                    }
                    return;
                }
        }
    }
}
