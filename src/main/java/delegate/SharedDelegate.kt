/*
 * Declares an empty class with no state or behaviour.
 */
package delegate

class SharedDelegate
