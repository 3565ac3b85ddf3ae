package analytics

import source.LoadData
import java.io.IOException

/** Hears the player's analytics events. */
interface AnalyticsSink {
    fun onLoadFailed(eventTime: TimedEvent?, loadData: LoadData?, error: IOException?)
}

/** When an analytics event happened. */
class TimedEvent
