// Stand-in for androidx.media's media controller below API 29: the library ships only as an AAR.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;

public class MediaControllerImplApi21 {
  public final MediaController controller;

  public MediaControllerImplApi21(Context context, MediaSessionCompat.Token token) {
    controller = new MediaController(context, token.token);
  }
}
