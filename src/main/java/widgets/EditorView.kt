/*
 * An EditText subclass that adds nothing beyond its constructor.
 */
package widgets

import android.content.Context
import android.widget.EditText

class EditorView(context: Context) : EditText(context)
