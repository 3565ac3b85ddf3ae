// Stand-in for androidx.media's obfuscated API 29+ media controller g_2: no published jar has the name.
package android.support.v4.media.session;

import android.content.Context;

public class g_2 extends f_2 {
  public g_2(Context context, MediaSessionCompat.Token token) {
    super(context, token);
  }
}
