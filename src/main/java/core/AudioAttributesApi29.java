package core;

import android.media.AudioAttributes;

/** Audio attribute settings first available at API 29. */
public final class AudioAttributesApi29 {
    private AudioAttributesApi29() {
    }

    /** Lets other apps capture the audio. */
    public static void applyCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
