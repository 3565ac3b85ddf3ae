package futures

import screens.Screen
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the continuation when run on the scope. */
class ContinuationRunnable(val kind: Int, val scope: Screen, private val continuation: Continuation<Unit>) : Runnable {
    override fun run() = continuation.resume(Unit)
}
