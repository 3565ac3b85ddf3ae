package core;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Content that an editor receives: clip, source and flags.
 */
public interface ContentInfoHolder {
    int getFlags();

    ContentInfo toContentInfo();

    int getSource();

    ClipData getClip();
}
