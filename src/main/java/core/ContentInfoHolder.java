package core;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Content that an editor receives: clip, source and flags.
 */
public interface ContentInfoHolder {
    int getFlags2();

    ContentInfo toContentInfo();

    int getSource2();

    ClipData getClip2();
}
