/*
 * Runs add and replace transactions into a container view. Each transaction is committed at once
 * and uses the tag both for the fragment and, when asked, for the back stack entry.
 */
package welratec.trakzee.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Fragment transactions into a container view. */
class FragmentUtil {
    companion object {
        /** Adds fragment over what the container holds (a form drawn over the screen). */
        @JvmStatic
        fun addFragment(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            containerId: Int,
            tag: String,
            addToBackStack: Boolean
        ) {
            val transaction = fragmentManager.beginTransaction().add(containerId, fragment, tag)
            // With a back stack entry, Back undoes the add and removes the fragment again.
            if (addToBackStack) transaction.addToBackStack(tag)
            // commit schedules the transaction to run later. It throws if the host activity has
            // already saved its state.
            transaction.commit()
        }

        /** Puts fragment in the container in place of the one it holds. */
        @JvmStatic
        fun replaceFragment(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            containerId: Int,
            tag: String,
            addToBackStack: Boolean
        ) {
            val transaction = fragmentManager.beginTransaction().replace(containerId, fragment, tag)
            // With a back stack entry, Back restores the fragment that was replaced.
            if (addToBackStack) transaction.addToBackStack(tag)
            transaction.commit()
        }
    }
}
