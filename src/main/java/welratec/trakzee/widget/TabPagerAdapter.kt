/*
 * Pages a ViewPager through one fragment of the same class per title. It keeps the fragment
 * instance live at each position so callers can reach it.
 */
package welratec.trakzee.widget

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pager of one [pageClass] fragment per title; [getPageAt] returns the live page at a position. */
class TabPagerAdapter<T : Fragment>(
    fragmentManager: FragmentManager,
    private val titles: Array<String>,
    private val pageClass: Class<T>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = SparseArray<Fragment>()

    override fun getCount(): Int = titles.size

    /**
     * The page class needs a public no-argument constructor. This is called only when the
     * FragmentManager has no fragment for the position yet.
     */
    override fun getItem(position: Int): Fragment = pageClass.newInstance()

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may return a fragment restored by the FragmentManager rather than a new one from
        // getItem, so the map records the instance actually shown.
        val page = super.instantiateItem(container, position) as Fragment
        pages.put(position, page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removed before the page is destroyed, so getPageAt returns null for pages no longer
        // kept.
        pages.remove(position)
        super.destroyItem(container, position, `object`)
    }

    fun getPageAt(position: Int): Fragment? = pages.get(position)
}
