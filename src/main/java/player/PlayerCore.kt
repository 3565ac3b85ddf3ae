package player

import media.MetadataSpec

class PlayerCore {
    val info = Info()

    /** What the player currently knows of its media. */
    class Info {
        var metadata: MetadataSpec? = null
    }
}
