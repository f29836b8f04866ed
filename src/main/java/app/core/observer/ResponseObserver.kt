package app.core.observer

import app.network.ApiResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of one server call made by a screen: shows the screen's progress while the call runs,
 * hands every parsed reply to [onResponse] and a successful one to [onSuccess], and reports a
 * failed call, or a reply whose result code says it failed, to the screen.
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
        if (t !is ApiResponse<*> || t.isSuccess) {
            onSuccess(t)
        } else {
            host.showMessage(t.message ?: "")
        }
    }

    override fun onError(e: Throwable) {
        host.showLoading(false)
        host.showMessage(e.message ?: e.toString())
        onComplete()
    }

    override fun onComplete() {
        host.showLoading(false)
    }

    /** Every parsed reply, successful or not. */
    open fun onResponse(response: T) {}

    /** A reply whose result code is success. */
    open fun onSuccess(response: T) {}
}
