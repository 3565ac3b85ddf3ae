/*
 * A platform Toolbar subclass that adds nothing beyond its constructor.
 */
package toolbar

import android.content.Context
import android.widget.Toolbar

class TitleBar(context: Context) : Toolbar(context)
