package app.core.base

import androidx.lifecycle.ViewModel

/** Base of the view models that call the fleet server with a JSON body of named values. */
abstract class BaseViewModel : ViewModel() {

    /** The request body made of [pairs], in their order. */
    fun buildParams(vararg pairs: Pair<String, Any?>): LinkedHashMap<String, Any?> = linkedMapOf(*pairs)
}
