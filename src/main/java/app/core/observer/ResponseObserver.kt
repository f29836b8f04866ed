/*
 * Ties one Rx call to a screen. The spinner turns on at subscription and off at the first reply,
 * at a failure or at completion. Each reply is then sorted by its result code into onSuccess or an
 * on-screen message.
 */
package app.core.observer

import app.network.ApiBaseResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of one server call made by a screen: shows the screen's progress while the call runs,
 * hands every parsed reply to [onResponse] (which, unless a screen overrides it, passes a
 * successful one to [onSuccess] and shows the message of a failed one), and reports a failed call
 * to the screen.
 */
abstract class ResponseObserver<T>(private val host: Host) : Observer<T> {

    /** What the observer needs of the calling screen. */
    interface Host {
        fun showLoading(show: Boolean = true)
        fun showMessage(message: String)
    }

    override fun onSubscribe(d: Disposable) {
        host.showLoading(true)
    }

    override fun onNext(t: T) {
        host.showLoading(false)
        onResponse(t)
    }

    /**
     * A non-2xx reply from a Retrofit Rx call arrives here as an HttpException and shows as, for
     * example, "HTTP 500 Internal Server Error". A throwable with no message shows its class name
     * instead.
     */
    override fun onError(e: Throwable) {
        host.showLoading(false)
        host.showMessage(e.message ?: e.toString())
        // RxJava never calls onComplete after onError, so calling it here makes an override of
        // onComplete run exactly once in either outcome.
        onComplete()
    }

    override fun onComplete() {
        host.showLoading(false)
    }

    /**
     * Every parsed reply, successful or not. Unless overridden, a reply whose result code is
     * success goes to [onSuccess] and any other shows its message on the screen.
     */
    open fun onResponse(response: T) {
        // A reply that is not an ApiBaseResponse goes straight to onSuccess, because it carries no
        // result code to check.
        if (response !is ApiBaseResponse || response.isSuccess) {
            onSuccess(response)
        } else {
            host.showMessage(response.message ?: "")
        }
    }

    /** A reply whose result code is success. */
    open fun onSuccess(response: T) {}
}
