/*
 * Keeps a stack of screens as an ordered id list plus an id-to-screen map, and the two must stay
 * in step. pop removes the top from both, destroys it, and reports either the new top or an error
 * to a CommandListener.
 */
package stack

import android.animation.Animator
import commands.CommandListener
import options.TrackState
import screens.Screen

/** The screens of a stack, bottom first. */
class ScreenStack {
    val ids = ArrayList<String>()
    val screensById = HashMap<String, Screen>()
}

class Transitions {
    val running = ArrayList<Animator>()

    fun cancelAll() {
        running.forEach { it.cancel() }
        running.clear()
    }
}

class StackController {
    val stack = ScreenStack()
    val transitions = Transitions()

    /**
     * Throws on an empty stack, or when the top id is missing from the map.
     */
    fun currentScreen() = stack.screensById.getValue(stack.ids.last())

    /** Removes and destroys the top screen, then applies options to the new top. */
    fun pop(options: TrackState?, listener: CommandListener) {
        if (stack.ids.size < 2) {
            listener.onError("Nothing to pop")
            return
        }
        stack.screensById.remove(stack.ids.removeAt(stack.ids.size - 1))!!.destroy()
        val top = currentScreen()
        options?.let { top.applyState(it) }
        listener.onSuccess(top.id)
    }

    fun onButtonPressed(buttonId: String) = currentScreen().onButtonPressed(buttonId)
}
