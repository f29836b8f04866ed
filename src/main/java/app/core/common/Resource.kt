/*
 * Callers tell the outcome by subclass; Failure is a Resource of Nothing, so it fits any expected
 * type.
 */
package app.core.common

/** The outcome of a view model's server call: the data, or what went wrong. */
sealed class Resource<out T> {
    class Success<out T>(val data: T) : Resource<T>()
    class Failure(val throwable: Throwable) : Resource<Nothing>()
}
