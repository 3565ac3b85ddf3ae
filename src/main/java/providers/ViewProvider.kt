/*
 * Supplies some object on demand; provide may return null.
 */
package providers

interface ViewProvider {
    fun provide(): Any?
}
