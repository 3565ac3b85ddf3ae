/*
 * Holds the list of metrics sessions that analytics reports to; register appends to a
 * copy-on-write list, so iterating it while a session is added sees the earlier snapshot without
 * throwing.
 */
package l0;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsCollector {
    public final Sessions sessions = new Sessions();

    /** The metrics sessions that analytics reports to. */
    public static final class Sessions extends CopyOnWriteArrayList<MetricsSession> {
        public void register(MetricsSession session) {
            add(session);
        }
    }
}
