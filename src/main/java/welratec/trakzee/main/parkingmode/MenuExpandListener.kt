/*
 * Logs each expand and collapse of a menu action view, and returns true from both so the action
 * always goes ahead.
 */
package welratec.trakzee.main.parkingmode

import android.util.Log
import android.view.MenuItem

class MenuExpandListener : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        Log.e("MENU", "close")
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        Log.e("MENU", "Expand")
        return true
    }
}
