/*
 * Two callbacks that tell the caller how a speak call ended.
 */
package app.text;

/**
 * Told how a speak call went: failed, or done (spoken, or nothing to speak).
 */
public interface TtsInitListener2 {
    void onInitFailed();

    void onInitialized();
}
