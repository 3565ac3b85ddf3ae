package checks

object Preconditions {
    /** Throws IllegalArgumentException with the formatted template when condition is false. */
    fun checkArgument(condition: Boolean, template: String, vararg args: Any?) {
        if (!condition) throw IllegalArgumentException(String.format(template, *args))
    }
}
