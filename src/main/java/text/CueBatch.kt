/*
 * Declares an empty cue batch type that carries no state.
 */
package text

class CueBatch
