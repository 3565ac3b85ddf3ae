package drm

import media.MediaEntry
import java.util.UUID

interface MediaDrmHandle

/** One DRM handle served for every scheme. */
class FixedDrm : MediaDrmHandle

interface DrmProvider {
    fun acquire(uuid: UUID): MediaDrmHandle
}

interface SessionManager

interface SessionManagerProvider {
    fun getSession(mediaEntry: MediaEntry): SessionManager
}
