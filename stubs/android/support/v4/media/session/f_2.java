// Stand-in for androidx.media's obfuscated media controller f_2: no published jar has the name.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;

public class f_2 {
  public final MediaController controller;

  public f_2(Context context, MediaSessionCompat.Token token) {
    controller = new MediaController(context, token.token);
  }
}
