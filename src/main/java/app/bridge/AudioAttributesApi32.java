package app.bridge;

import android.media.AudioAttributes;

/** Audio attribute settings first available at API 32. */
public final class AudioAttributesApi32 {
    private AudioAttributesApi32() {
    }

    /** Lets the platform spatialize the audio when it can. */
    public static void applySpatializationBehavior(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }

    /** Marks the content as not already spatialized. */
    public static void applyContentSpatialized(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
