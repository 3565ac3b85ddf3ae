/*
 * Implements several callback interfaces in one class that captures up to three objects in
 * [target], [extra] and [payload]. Each override casts those slots to what it needs. applyToolbar
 * branches on [kind]: kind 2 pushes a screen's bottom-tab options into the tab bar, kind 3 pops
 * the stack back to a given screen, and any other kind installs a navigation icon on a title bar.
 * The other overrides ignore [kind] and forward the slots to the object passed in, so the slot
 * contents must match whichever interface the instance is handed to.
 */
package app.bridge

import analytics.AnalyticsSink
import analytics.TimedEvent
import badges.Badge
import bottomtabs.TabIconCallback
import bottomtabs.TabPresenter
import buttons.FragmentRegistry
import callbacks.ItemCallback
import callbacks.ResultCallback
import collect.ImmutableSeq
import collect.Lists
import commands.CommandListener
import common.Checks
import images.IconLoader
import media.TimelineSpan
import models.Descriptor
import navigation.TabNavigation
import options.TrackOptions
import options.TrackState
import params.ColorValue
import params.IntValue
import params.Value
import press.ClickAdapter
import press.PressHandler
import screens.Screen
import source.LoadData
import source.LoadInfo
import source.LoadTask
import source.SourceEventListener
import stack.StackController
import tabs.TabBar
import tasks.DeferredTask
import toolbar.TitleBar
import util.ListenerEvent
import util.ValueConsumer

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

import java.io.IOException

/**
 * Shared adapter for several callbacks that capture up to three objects; [kind] selects the behaviour.
 */
class ViewBinder(
    val target: Any?,
    val extra: Any?,
    val payload: Any?,
    val kind: Int
) : TrackInfoFactory, ResultCallback, ItemCallback, ListenerEvent, ValueConsumer {

    /**
     * Places the event time, load data and error into the three slots read by invoke and fixes
     * kind 5. The load task and the boolean flag are not kept.
     */
    constructor(
        eventTime: TimedEvent?,
        loadTask: LoadTask?,
        loadData: LoadData?,
        error: IOException?,
        unused: Boolean
    ) : this(eventTime, loadData, error, 5)

    override fun applyToolbar(arg: Any?) {
        when (kind) {
            2 -> {
                val tabBar = arg as TabBar
                val presenter = target as TabPresenter
                val screenId = (extra as Screen).id
                // The tab index is the screen id's position in the presenter's lookup. A negative
                // index means the screen has no tab, and every update below is skipped.
                val index = presenter.tabLookup.indexOf(screenId)
                if (index >= 0) {
                    val tabOptions = (payload as TrackState).bottomTab
                    val hasTextColor = tabOptions.textColor.hasValue()
                    var badgeText: String? = null
                    if (hasTextColor) {
                        val color = tabOptions.textColor.getOr(null) as Int?
                        val colors = tabBar.textColors
                        // Each colour, typeface and title is written, and the bar refreshed, only
                        // when the new value differs. Calls with unchanged options cause no
                        // refresh, but one call can still refresh several times.
                        if (!Checks.equal(colors[index], color)) {
                            colors[index] = color
                            tabBar.refresh()
                        }
                    }
                    if (tabOptions.selectedTextColor.hasValue()) {
                        val color = tabOptions.selectedTextColor.getOr(null) as Int?
                        val colors = tabBar.selectedTextColors
                        if (!Checks.equal(colors[index], color)) {
                            colors[index] = color
                            tabBar.refresh()
                        }
                    }
                    if (tabOptions.font.hasValue()) {
                        val typeface = tabOptions.font.resolve(presenter.typefaceLoader, presenter.defaultTypeface)
                        val typefaces = tabBar.typefaces
                        // Typefaces are compared by reference, so an equal but distinct typeface
                        // object still counts as a change.
                        if (typefaces[index] !== typeface) {
                            typefaces[index] = typeface
                            tabBar.refresh()
                        }
                    }
                    val iconWidth = tabOptions.iconWidth
                    // Width and height are applied only when set and positive, so a zero or
                    // negative value leaves the current size in place.
                    if (iconWidth.hasValue() && iconWidth.isPositive()) {
                        tabBar.setIconWidth(index, tabOptions.iconWidth.get())
                    }
                    val iconHeight = tabOptions.iconHeight
                    if (iconHeight.hasValue() && iconHeight.isPositive()) {
                        tabBar.setIconHeight(index, tabOptions.iconHeight.get())
                    }
                    if (tabOptions.fontSize.hasValue()) {
                        tabBar.setFontSize(index, tabOptions.fontSize.get())
                    }
                    if (tabOptions.selectedFontSize.hasValue()) {
                        tabBar.setSelectedFontSize(index, tabOptions.selectedFontSize.get())
                    }
                    if (tabOptions.text.hasValue()) {
                        val text = tabOptions.text.get() as String?
                        val item = tabBar.itemAt(index)
                        if (!item.title.equals(text)) {
                            item.title = text
                            tabBar.refresh()
                        }
                    }
                    val hasIcon = tabOptions.icon.hasValue()
                    val iconLoader = presenter.iconLoader
                    // Each icon loads asynchronously through the presenter's loader. The
                    // callback's last argument is 0 for the normal icon and 1 for the selected
                    // icon.
                    if (hasIcon) {
                        IconLoader.load(iconLoader, tabOptions.icon.get() as String?, TabIconCallback(tabBar, index, 0))
                    }
                    if (tabOptions.selectedIcon.hasValue()) {
                        IconLoader.load(iconLoader, tabOptions.selectedIcon.get() as String?, TabIconCallback(tabBar, index, 1))
                    }
                    if (tabOptions.testId.hasValue()) {
                        val tag = tabOptions.testId.get() as String?
                        val tabViews = tabBar.tabViews
                        // The test id becomes the tab view's tag only when a view exists at that
                        // index; otherwise it is dropped.
                        if (index < tabViews.size) {
                            tabViews[index].tag = tag
                        }
                    }
                    // A dot indicator takes precedence over a text badge; the badge branch runs
                    // only when no dot is configured.
                    val hasDot = TabPresenter.hasDot(tabOptions)
                    val holder = presenter.tabBarHolder
                    if (hasDot) {
                        val dot = tabOptions.dotIndicator
                        // Dot fields: first is the size (0 when unset), second the colour (falling
                        // back to the presenter default), third forces colour 0 when false, and
                        // fourth the animate flag (false when unset).
                        val dotSize = if ((dot.first as IntValue).hasValue()) (dot.first as IntValue).get() else 0
                        val dotColor: Int
                        if ((dot.third as Value).isFalse()) {
                            dotColor = 0
                        } else {
                            dotColor = (dot.second as ColorValue).getOr(presenter.defaultDotColor) as Int
                        }
                        val animate = if ((dot.fourth as Value).hasValue()) (dot.fourth as Value).get() as Boolean else false
                        val badge = Badge()
                        badge.text = null
                        badge.textColor = 0
                        badge.size = dotSize
                        badge.backgroundColor = dotColor
                        badge.animate = animate
                        // -1 means no dot is shown
                        if (dotColor != -1) {
                            val view = holder.inner
                            // While the holder has no view, the dot is not applied in this call.
                            if (view != null) {
                                (view as TabBar).setBadge(badge, index)
                            }
                        }
                    } else if (tabOptions.badge.hasValue()) {
                        // The text badge's size and animate flag default to 0 and false when
                        // unset, and its background is fixed at -1.
                        badgeText = tabOptions.badge.get() as String?
                        val badgeSize = if (tabOptions.badgeSize.hasValue()) tabOptions.badgeSize.get() else 0
                        val animate = if (tabOptions.animateBadge.hasValue()) tabOptions.animateBadge.get() as Boolean else false
                        val view = holder.inner
                        if (view != null) {
                            val navigation: TabNavigation = view as TabBar
                            val badge = Badge()
                            badge.text = badgeText
                            badge.textColor = 0
                            badge.size = badgeSize
                            badge.backgroundColor = -1
                            badge.animate = animate
                            navigation.setBadge(badge, index)
                        }
                    }
                }
                return
            }

            3 -> {
                // Pops only when the screen is in the stack and is not already the current one.
                // Otherwise the listener receives "Nothing to pop" and the stack is left
                // unchanged.
                val controller = arg as StackController
                val stack = controller.stack
                val screen = target as Screen
                val ids = stack.ids
                val screenId = screen.id
                val contains = ids.contains(screenId)
                val listener = payload as CommandListener
                if (contains && !controller.currentScreen().equals(screen)) {
                    // Pending transitions are cancelled before the stack is edited.
                    controller.transitions.cancelAll()
                    // Remove every screen above the requested one before popping
                    for (i in controller.stack.ids.size - 2 downTo 0) {
                        val current = controller.stack
                        val currentId = (current.screensById[current.ids[i]] as Screen).id
                        if (currentId.equals(screenId)) {
                            break
                        }
                        val removed = controller.stack.screensById[currentId] as Screen
                        val model = controller.stack
                        val removedId = removed.id
                        val remaining = model.ids
                        // The id list and the map are updated together so they stay in step.
                        if (remaining.contains(removedId)) {
                            remaining.remove(removedId)
                            model.screensById.remove(removedId)
                        }
                        removed.destroy()
                    }
                    // The pop uses the captured state from [extra] and reports to the same
                    // listener.
                    controller.pop(extra as TrackState?, listener)
                    return
                }
                listener.onError("Nothing to pop")
                return
            }

            else -> {
                // For any other kind, tints the drawable with the registry's icon colour when one
                // is set, then installs it with a click listener that forwards presses to the
                // captured handler.
                val drawable = arg as Drawable
                val registry = target as FragmentRegistry
                val titleBar = extra as TitleBar
                val pressHandler = payload as PressHandler
                val tint = registry.iconColor()
                // SRC_IN keeps the drawable's shape and replaces its colours with the tint.
                if (tint != null) {
                    drawable.colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN)
                }
                titleBar.setNavigationOnClickListener(ClickAdapter(2, pressHandler, registry))
                titleBar.setNavigationIcon(null)
                titleBar.setNavigationIcon(drawable)
                val buttonOptions = registry.buttonOptions
                if (buttonOptions.testId.hasValue()) {
                    // The test id is applied by a task posted to the title bar's message queue, so
                    // it runs after this method returns.
                    titleBar.post(DeferredTask(15, titleBar, registry))
                }
                if (buttonOptions.description.hasValue()) {
                    titleBar.setNavigationContentDescription(buttonOptions.description.get() as CharSequence?)
                }
                return
            }
        }
    }

    /**
     * Reports a load event for the captured options' window index, with the load info and load
     * data from the other two slots.
     */
    override fun accept(entry: Any?) {
        (entry as SourceEventListener).onLoad(
            (target as TrackOptions).windowIndex,
            extra as LoadInfo?,
            payload as LoadData?
        )
    }

    /**
     * Same as the single-parameter factory, but each entry also gets the two label strings from
     * [extra] and [payload]. Supports must still cover group.length tracks.
     */
    override fun createTrackInfos(rendererIndex: Int, group: TimelineSpan, supports: IntArray): ImmutableSeq {
        val builder = Lists.builder()
        for (i in 0 until group.length) {
            val support = supports[i]
            val primaryText = extra as String?
            val secondaryText = payload as String?
            val parameters = target as TrackParameters?
            builder.add(LabeledTrackInfo(rendererIndex, group, i, parameters, support, primaryText, secondaryText))
        }
        return builder.build()
    }

    // Adds the item unless an equivalent one is already listed
    override fun onItem(arg: Any?) {
        // An item counts as listed when it is the same instance, or when it has an equal key and
        // matching content. The check runs against the [target] list, while new items are appended
        // to the [payload] list.
        for (listed in target as ArrayList<*>) {
            val existing = listed as Descriptor
            val other = arg as Descriptor
            if (if (other === existing) true else if (other.key != existing.key) false else existing.content.matches(other.content)) {
                return
            }
        }
        @Suppress("UNCHECKED_CAST")
        (payload as ArrayList<Any?>).add(arg)
    }

    /**
     * Paired with the five-argument constructor: reports the captured event time, load data and
     * error to the sink as a failed load.
     */
    override fun invoke(entry: Any?) {
        (entry as AnalyticsSink).onLoadFailed(target as TimedEvent?, extra as LoadData?, payload as IOException?)
    }
}
