/*
 * Keeps the refused characters in one string constant and hands them out as a CharArray.
 */
package com.shared.util.input.filter

/**
 * Characters the app's text inputs refuse (TrackerUtils' input filter and the password fields):
 * markup and quoting characters that would break the texts sent to the server.
 */
object InputCharacters {
    /**
     * Each character of this literal is one blocked character. The quote and the backslash are
     * escaped inside the literal.
     */
    private const val BLOCKED = "<>\"'\\`;"

    /** A fresh copy each call, so callers may change it. */
    @JvmStatic
    fun getBlockedChars(): CharArray = BLOCKED.toCharArray()
}
