/*
 * Describes one text-to-speech voice row: its shown name and language, the voice name passed to
 * the presenter, whether it needs a network connection, and a mutable progress flag that the row
 * view reads. equals, hashCode and toString cover all five fields, so changing progress changes
 * both equality and the hash.
 */
package app.tts;

import text.SelectableItem;

public final class VoiceSettingsItem extends SelectableItem {
    public final String displayName;
    public final String displayLanguage;
    public final String voiceName;
    public final boolean networkConnectionRequired;
    public boolean progress;

    public VoiceSettingsItem(String displayName, String displayLanguage, String voiceName, boolean networkConnectionRequired) {
        // Only displayName is checked here.
        w8.Checks.checkNotNullParameter(displayName, "displayName");
        this.displayName = displayName;
        this.displayLanguage = displayLanguage;
        this.voiceName = voiceName;
        this.networkConnectionRequired = networkConnectionRequired;
        this.progress = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceSettingsItem)) {
            return false;
        }
        VoiceSettingsItem voiceSettingsItem = (VoiceSettingsItem) obj;
        if (!w8.Checks.areEqual(this.displayName, voiceSettingsItem.displayName)) {
            return false;
        }
        if (!w8.Checks.areEqual(this.displayLanguage, voiceSettingsItem.displayLanguage)) {
            return false;
        }
        if (!w8.Checks.areEqual(this.voiceName, voiceSettingsItem.voiceName)) {
            return false;
        }
        if (this.networkConnectionRequired != voiceSettingsItem.networkConnectionRequired) {
            return false;
        }
        // Two items for the same voice are unequal while only one of them is in progress.
        return this.progress == voiceSettingsItem.progress;
    }

    @Override
    public final int hashCode() {
        // The result equals d*31^4 + l*31^3 + v*31^2 + n*31 + p, where d, l and v are the string
        // hashes and n and p are the flags as 1 or 0, wrapping on int overflow. For example,
        // hashes 1, 2 and 3 with network true and progress false give 923521 + 59582 + 2883 + 31 =
        // 986017.
        int hashCode = this.displayName.hashCode() * 31;
        int languageHash = (this.displayLanguage.hashCode() + hashCode) * 31;
        int voiceHash = (this.voiceName.hashCode() + languageHash) * 31;
        int networkHash = (voiceHash + (this.networkConnectionRequired ? 1 : 0)) * 31;
        return networkHash + (this.progress ? 1 : 0);
    }

    @Override
    public final String toString() {
        boolean progress = this.progress;
        StringBuilder sb = new StringBuilder("VoiceSettingsItem(displayName=");
        sb.append(this.displayName);
        sb.append(", displayLanguage=");
        sb.append(this.displayLanguage);
        sb.append(", voiceName=");
        sb.append(this.voiceName);
        sb.append(", isNetworkConnectionRequired=");
        sb.append(this.networkConnectionRequired);
        sb.append(", progress=");
        sb.append(progress);
        sb.append(")");
        return sb.toString();
    }
}
