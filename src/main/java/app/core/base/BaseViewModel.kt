package app.core.base

import androidx.lifecycle.ViewModel
import app.network.RequestParams
import com.google.gson.JsonObject

/** Base of the view models that call the fleet server with a JSON body of named values. */
abstract class BaseViewModel : ViewModel() {

    /** The request body made of [pairs], in their order. */
    fun buildParams(vararg pairs: Pair<String, Any?>): JsonObject = RequestParams.create(*pairs)

    /** Same as [buildParams] (the name FilterDialogViewModel uses). */
    fun params(vararg pairs: Pair<String, Any?>): JsonObject = RequestParams.create(*pairs)
}
