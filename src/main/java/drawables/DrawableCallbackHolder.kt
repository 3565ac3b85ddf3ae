/*
 * An empty class, used as the holder type that CallbackDrawable keeps.
 */
package drawables

class DrawableCallbackHolder
