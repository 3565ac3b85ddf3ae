// Stand-in for androidx.media's media controller from API 29: the library ships only as an AAR.
package android.support.v4.media.session;

import android.content.Context;

public class MediaControllerImplApi29 extends MediaControllerImplApi21 {
  public MediaControllerImplApi29(Context context, MediaSessionCompat.Token token) {
    super(context, token);
  }
}
