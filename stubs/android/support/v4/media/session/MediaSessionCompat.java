// Stand-in for androidx.media's MediaSessionCompat: the library ships only as an AAR.
package android.support.v4.media.session;

import android.media.session.MediaSession;

public class MediaSessionCompat {
  /** A session token; wraps the platform's. */
  public static final class Token {
    public final MediaSession.Token token;

    public Token(MediaSession.Token token) {
      this.token = token;
    }
  }
}
