/*
 * Shows the find-nearby screen: reads an optional serialized TooltipItem from the launching intent
 * and passes it to a FindNearByFragment placed in the container.
 */
package welratec.trakzee.main.findnearby

import android.os.Bundle
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.util.FragmentUtil
import welratec.trakzee.widget.BaseActivity

class FindNearByActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_near_by)


        var mapToolTipModel : TooltipItem? = null
        val intent = intent
        if (intent.extras != null) {
            mapToolTipModel =
                intent.getSerializableExtra("toolTipModel") as TooltipItem
        }
        // The key is set even when the model is null, so the fragment must handle a null value.
        val bundle1 = Bundle()
        bundle1.putSerializable("toolTipModel", mapToolTipModel)
        FragmentUtil.replaceFragment(
            supportFragmentManager, FindNearByFragment().apply { arguments = bundle1 },
            R.id.container, "", false
        )

    }

}
