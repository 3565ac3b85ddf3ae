/*
 * Declares an empty node type that carries no state.
 */
package views

class ViewNode
