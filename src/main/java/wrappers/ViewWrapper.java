package wrappers;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import app.delegate.TaggedDelegate;
import commands.CommandListener;
import compat.ContentBuilder;
import core.ContentInfoHolder;

/**
 * Wraps one object in inner. Built from a clip it is the API 31 content builder; built from a
 * kind and a flag it is a command listener that ignores the outcome.
 */
public final class ViewWrapper implements ContentBuilder, CommandListener {
    public Object inner;

    public ViewWrapper(Object inner) {
        this.inner = inner;
    }

    public ViewWrapper(ClipData clip, int source) {
        this.inner = new ContentInfo.Builder(clip, source);
    }

    public ViewWrapper(int kind, boolean flag) {
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ((ContentInfo.Builder) inner).setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) inner).setExtras(extras);
    }

    @Override
    public ContentInfoHolder build() {
        return new TaggedDelegate(((ContentInfo.Builder) inner).build());
    }

    @Override
    public void onSuccess(String childId) {
    }

    @Override
    public void onError(String message) {
    }
}
