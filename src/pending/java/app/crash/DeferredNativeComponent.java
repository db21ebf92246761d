/*
 * A NativeComponent that forwards queries to a delegate kept in an AtomicReference and answers
 * with defaults while that reference is empty. Open-session requests are not forwarded; they are
 * queued as listeners on the container. The constructor also registers a ListenerAdapter bound to
 * this object with the same container.
 */
package app.crash;

import android.util.Log;

import b5.ListenerAdapter;
import b5.ListenerRegistry;

import e.Strings;

import app.dispatch.OpenSessionAction;

import i5.SessionData;

import java.util.concurrent.atomic.AtomicReference;

import q4.AppContextProvider;

import app.listener.Container;

public final class DeferredNativeComponent implements NativeComponent {
    /**
     * Returned by getSessionFile while no delegate is set.
     */
    public static final AppContextProvider NO_OP_SESSION = new AppContextProvider(null);
    /**
     * Starts empty. Each query reads it once, so a concurrent change cannot take effect partway
     * through a single call.
     */
    public final AtomicReference delegate = new AtomicReference(null);
    public final Container nativeComponent;

    public DeferredNativeComponent(Container container) {
        this.nativeComponent = container;
        ListenerAdapter listener = new ListenerAdapter(this, 8);
        ((ListenerRegistry) container).addListener(listener);
    }

    public final AppContextProvider getSessionFile(String sessionId) {
        NativeComponent nativeComponent = (NativeComponent) this.delegate.get();
        // The delegate is cast to DeferredNativeComponent, so a delegate of any other
        // NativeComponent type would throw ClassCastException here.
        return nativeComponent == null ? NO_OP_SESSION : ((DeferredNativeComponent) nativeComponent).getSessionFile(sessionId);
    }

    public final boolean isNativeReady() {
        NativeComponent nativeComponent = (NativeComponent) this.delegate.get();
        return nativeComponent != null && ((DeferredNativeComponent) nativeComponent).isNativeReady();
    }

    public final boolean hasSessionFor(String sessionId) {
        NativeComponent nativeComponent = (NativeComponent) this.delegate.get();
        return nativeComponent != null && ((DeferredNativeComponent) nativeComponent).hasSessionFor(sessionId);
    }

    public final void openSession(String sessionId, String sessionLabel, long timestamp, SessionData sessionData) {
        String message = Strings.concat("Deferring native open session: ", sessionId);
        // Logs only when the Crashlytics tag allows verbose output, which is level 2.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        // The request is wrapped with all its arguments and handed to the container as a listener,
        // instead of being sent straight to the delegate.
        OpenSessionAction broadcastEvents = new OpenSessionAction(sessionId, sessionLabel, timestamp, sessionData);
        ((ListenerRegistry) this.nativeComponent).addListener(broadcastEvents);
    }
}
