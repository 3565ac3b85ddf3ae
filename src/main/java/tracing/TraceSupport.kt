/*
 * Reports whether platform system tracing is currently enabled.
 */
package tracing

import android.os.Trace

object TraceSupport {
    fun isEnabled() = Trace.isEnabled()
}
