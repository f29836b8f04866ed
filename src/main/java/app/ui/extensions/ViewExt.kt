/*
 * View extensions: onClick wraps setOnClickListener in a Kotlin lambda, and inflate builds a
 * layout with this group's context and layout params.
 */
package app.ui.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** Runs block with the clicked view on every click. */
fun View.onClick(block: (View) -> Unit) {
    // Replaces any click listener the view already had.
    setOnClickListener { block(it) }
}

/** Inflates layoutRes with this group as parent, not attached unless asked. */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
