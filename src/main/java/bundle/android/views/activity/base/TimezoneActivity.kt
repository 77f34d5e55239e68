/*
 * Lists every time-zone ID from TimeZone.getAvailableIDs, scrolls to the user's current zone, and
 * on a pick stores it in Model.userInfo, returns RESULT_OK and finishes. The adapter reports picks
 * through onCitySelected.
 */
package bundle.android.views.activity.base

import android.os.Bundle
import android.widget.ListView

import app.ui.listeners.BaseActivity

import bundle.android.adapters.TimezoneListViewAdapter
import bundle.android.model.vo.Model

import butterknife.BindView
import butterknife.ButterKnife

import com.publicstuff.palo_alto.R

import java.util.TimeZone

class TimezoneActivity : BaseActivity(), TimezoneListViewAdapter.CitySelectionListener {

    @BindView(R.id.cityListView) internal lateinit var cityListView: ListView

    lateinit var adapter: TimezoneListViewAdapter
    /**
     * Built once per instance, in the order getAvailableIDs returns.
     */
    private val timezones: List<String> = TimeZone.getAvailableIDs().toList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.citieslist)

        ButterKnife.bind(this)

        supportActionBar?.setTitle(R.string.timeZone)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = TimezoneListViewAdapter(this, timezones, this)

        cityListView.setAdapter(adapter)
        // indexOf gives -1 when the stored zone is not one of the listed IDs.
        cityListView.setSelection(timezones.indexOf(Model.userInfo.getTimezone()))
    }

    override fun onCitySelected(timezone: String) {
        Model.userInfo.setTimezone(timezone)
        setResult(RESULT_OK)
        finish()
    }
}
