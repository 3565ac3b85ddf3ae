/*
 * Lets a caller place a badge on the tab at an index.
 */
package navigation

import badges.Badge

interface TabNavigation {
    fun setBadge(badge: Badge, index: Int)
}
