/*
 * Holds one LearnSettings instance in a final field for code that receives it.
 */
package app.tts;

public final class SettingsHolder {
    public final LearnSettings delegate;

    public SettingsHolder(LearnSettings learnSettings) {
        this.delegate = learnSettings;
    }
}
