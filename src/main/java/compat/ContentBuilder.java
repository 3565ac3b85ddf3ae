package compat;

import android.net.Uri;
import android.os.Bundle;

import core.ContentInfoHolder;

/**
 * Builds the payload that an editor receives.
 */
public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfoHolder build();
}
