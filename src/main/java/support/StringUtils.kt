package support

object StringUtils {
    fun concat(vararg parts: String?): String = parts.joinToString("")

    /** Appends the parts to builder and returns its string. */
    fun appendAll(builder: StringBuilder, vararg parts: String?): String {
        parts.forEach { builder.append(it) }
        return builder.toString()
    }
}
