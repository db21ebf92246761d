/*
 * Runs the event scheduling step selected by kind; only kind 0 does work, and every other kind
 * returns at once. Kind 0 looks up the transport backend named by the event's TransportContext and
 * lets it decorate the payload. It then wraps the result in a DeliveryTask of kind 0 and runs that
 * through the dispatcher's guard. The callback hears the outcome once: null on success, or the
 * exception that stopped scheduling.
 */
package app.tasks2;

import app.encoding.EncodingBackend;
import app.runtime.EventRuntime;
import app.scheduler.EventScheduler;
import app.share.EventPayload;
import app.share.TransportContext;
import app.transport.TransportBackend;
import java.util.logging.Logger;

/**
 * The datatransport scheduling step (kind 0) R8 merged into DeferredTask. The real transport
 * runtime does this work, so this file stays out of the build.
 */
final class DeferredTaskInternals {

    /**
     * All arguments arrive as Object, and kind decides how each one is cast.
     */
    static void run(Object target, Object event, Object callback, Object extra, int kind) {
        switch (kind) {
            case 0:
                {
                    // Hand the event to its transport backend and report the outcome to the callback.
                    EventDispatcher dispatcher = (EventDispatcher) target;
                    TransportContext transportContext = (TransportContext) event;
                    DeliveryTask scheduleCallback = (DeliveryTask) callback;
                    EventPayload payload = (EventPayload) extra;
                    Logger logger = EventDispatcher.logger;
                    // The four casts above sit outside this try, so a wrong argument type throws
                    // to the caller instead of reaching the callback.
                    try {
                        // An unregistered backend name is reported to the callback as an
                        // IllegalArgumentException instead of being thrown.
                        TransportBackend backend = dispatcher.backendRegistry.get(transportContext.backendName);
                        if (backend == null) {
                            String message = String.format("Transport backend '%s' is not registered", transportContext.backendName);
                            logger.warning(message);
                            scheduleCallback.onSchedule(new IllegalArgumentException(message));
                        } else {
                            // A registered backend that is not an EncodingBackend fails this cast;
                            // the ClassCastException is caught below and passed to the callback.
                            EventPayload decorated = ((EncodingBackend) backend).decorate(payload);
                            EventScheduler guard = dispatcher.guard;
                            // The callback receives null only when runGuarded returns without
                            // throwing.
                            DeliveryTask persistTask = new DeliveryTask(dispatcher, transportContext, decorated, 0);
                            ((EventRuntime) guard).runGuarded(persistTask);
                            scheduleCallback.onSchedule(null);
                        }
                    } catch (Exception e) {
                        // Only the message is logged, while the callback receives the exception
                        // object itself, cause included.
                        logger.warning("Error scheduling event " + e.getMessage());
                        scheduleCallback.onSchedule(e);
                    }
                    return;
                }
            default:
                return;
        }
    }
}
