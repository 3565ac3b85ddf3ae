/*
 * Attaches a view node to the host; the node may be null.
 */
package hosts

import views.ViewNode

interface ViewHost {
    fun attachView(view: ViewNode?)
}
