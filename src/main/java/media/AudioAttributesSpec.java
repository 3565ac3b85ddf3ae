package media;

/**
 * The platform-independent audio attributes of a player.
 */
public final class AudioAttributesSpec {
    public final int contentType;
    public final int usage;

    public AudioAttributesSpec(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }
}
