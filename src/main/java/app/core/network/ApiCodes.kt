/*
 * The code is a string, so reply codes are matched against "1" as text, not as a number.
 */
package app.core.network

/** Result codes of the fleet server's reply envelope. */
object ApiCodes {
    const val success = "1"
}
