/*
 * Trims the message first, then folds every inner run of white space into a single space.
 */
package com.shared.util.text

/** Prepares a message for a toast: surrounding white space is dropped, inner runs become one space. */
object MessageFormatter {
    /**
     * Compiled once and reused. For example, "  Saved\n\n ok " becomes "Saved ok".
     */
    private val WHITE_SPACE = Regex("\\s+")

    @JvmStatic
    fun format(message: String): String = message.trim().replace(WHITE_SPACE, " ")
}
