/*
 * Listener interface with one method that receives a ResultEvent update.
 */
package events;

import media.ResultEvent;

public interface ContentChangeListener {
    void onUpdate(ResultEvent event);
}
