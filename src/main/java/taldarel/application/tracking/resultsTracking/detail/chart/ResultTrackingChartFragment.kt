/*
 * Plots one or two record series over time from the shared detail view model's result. onCreate
 * takes the view model from TrackingCoordinator, and onActivityCreated sets up the chart's
 * gestures and background and then observes result. Each time result emits, updateChart restyles
 * the axes and rebuilds the chart data from scratch. Each point's x is a day's date in
 * milliseconds and its y is that day's first sorted set value for the chosen recordset.
 * recordIndexLeft picks the left series, and a non-null recordIndexRight adds a second one.
 */
package taldarel.application.tracking.resultsTracking.detail.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.taldarel.ptd.R
import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.helpers.strServerDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ResultTrackingChartFragment : Fragment() {

    private lateinit var viewModel: ResultTrackingDetailViewModel

    private lateinit var chart: LineChart

    // x values are timestamps in milliseconds
    private var formatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return SimpleDateFormat("dd/MM", Locale.getDefault()).format(Date(value.toLong()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result, recordIndexLeft and recordIndexRight read in updateChart all come from this
        // instance.
        viewModel = TrackingCoordinator.resultTrackingDetailViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_result_tracking_chart, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so requireView returns the inflated layout here.
        chart = this.requireView().findViewById(R.id.result_tracking_chart)

        Description().apply { text = "" }
        // Hides the chart's description label.
        chart.description.isEnabled = false
        // Zoom is disabled on both axes and only horizontal dragging is allowed, so the user can
        // pan through dates but not rescale values.
        chart.setScaleXEnabled(false)
        chart.setScaleYEnabled(false)
        chart.setDragYEnabled(false)
        chart.setDragXEnabled(true)
        chart.setDrawGridBackground(true)
        chart.setGridBackgroundColor(this.requireContext().getColor(R.color.colorSmoke))

        // The emitted value is ignored, and updateChart reads viewModel.result.value itself.
        viewModel.result.observe(this) { result ->
            updateChart()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The observer is tied to the fragment's lifecycle rather than the view's, so without this
        // a rebuilt view would add a second observer and updateChart would run twice per emission.
        viewModel.result.removeObservers(this)

    }

    /**
     * Always restyles all three axes, but replaces chart.data only when result is non-null and has
     * at least one recordset and at least one day; otherwise the previous data stays on screen.
     */
    private fun updateChart() {
        val xAxis: XAxis = chart.xAxis
        xAxis.apply {
            setDrawAxisLine(false)
            setDrawGridLines(true)
            position = XAxis.XAxisPosition.BOTTOM
            setTextColor(this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorSlate))
            gridColor = this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorSeparatorGrey)
            valueFormatter = formatter
        }

        val yAxis: YAxis = chart.getAxisLeft()
        yAxis.apply {
            setTextColor(this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorAccent))
            setDrawAxisLine(false)
            setDrawGridLines(true)
            setGridColor(this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorSeparatorGrey))
        }

        val yAxisRight: YAxis = chart.getAxisRight()
        yAxisRight.apply {
            setTextColor(this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorPrimary))
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setGridColor(this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorSeparatorGrey))
        }

        viewModel.result.value?.let { result ->

            if (result.recordsets.count() > 0) {

                // A null records_by_day counts as zero days.
                if ((result.records_by_day?.count() ?: 0) > 0) {

                    var entriesLeft = ArrayList<Entry>()
                    var entriesRight = ArrayList<Entry>()

                    // The filter keeps days whose first sorted set has a value for the left
                    // recordset's id. The loop then drops values that don't parse as numbers,
                    // dates that strServerDate can't read, and times at or before the epoch. For
                    // example, "72.5" becomes 72.5f, while "n/a" is skipped.
                    result.recordsByDaySorted.filter {
                        it.setsSorted.firstOrNull()
                            ?.recordValue(result.recordsets[viewModel.recordIndexLeft].id) != null
                    }.forEach {
                        val value: Float = it.setsSorted.firstOrNull()
                            ?.recordValue(result.recordsets[viewModel.recordIndexLeft].id)?.toFloatOrNull() ?: return@forEach
                        val date: Date = strServerDate(it.date) ?: return@forEach

                        val dateInt: Float = date.time.toFloat()
                        if (dateInt <= 0.0) {
                            return@forEach
                        }

                        entriesLeft.add(Entry(dateInt, value))
                    }

                    // LineChart draws entries in list order, so they are ordered by date before
                    // plotting.
                    if (entriesLeft.size > 1) { // need at least 2 entries
                        entriesLeft.sortBy { it.x }
                    }
                    // The legend label is the name followed by the units in brackets, for example
                    // "Weight (kg)".
                    var dataSetLeft = LineDataSet(entriesLeft, "${result.recordsets[viewModel.recordIndexLeft].name} (${result.recordsets[viewModel.recordIndexLeft].units})")
                    dataSetLeft.apply {
                        color = this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorAccent)
                        setCircleColors(listOf(this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorAccent)))
                        circleRadius = 3f
                        setDrawCircleHole(false)
                        setDrawValues(false)
                    }


                    // With no right record chosen, the run branch below shows only the left
                    // series.
                    viewModel.recordIndexRight?.let { recordIndexRight ->

                        result.recordsByDaySorted.filter {
                            it.setsSorted.firstOrNull()
                                ?.recordValue(result.recordsets[recordIndexRight].id) != null
                        }.forEach {
                            val value: Float = it.setsSorted.firstOrNull()
                                ?.recordValue(result.recordsets[recordIndexRight].id)?.toFloatOrNull() ?: return@forEach
                            val date: Date = strServerDate(it.date) ?: return@forEach

                            val dateInt: Float = date.time.toFloat()
                            if (dateInt <= 0.0) {
                                return@forEach
                            }

                            entriesRight.add(Entry(dateInt, value))
                        }

                        if (entriesRight.size > 1) { // need at least 2 entries
                            entriesRight.sortBy { it.x }
                        }
                        var dataSetRight = LineDataSet(entriesRight, "${result.recordsets[recordIndexRight].name} (${result.recordsets[recordIndexRight].units})")
                        dataSetRight.apply {
                            color = this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorPrimary)
                            setCircleColors(listOf(this@ResultTrackingChartFragment.requireContext().getColor(R.color.colorPrimary)))
                            circleRadius = 3f
                            setDrawCircleHole(false)
                            setDrawValues(false)
                            // If the units_id values match, both series share the left axis and
                            // one scale. Otherwise the right series gets the right axis and its
                            // own scale. The left series keeps the data set's default axis.
                            if (result.recordsets[viewModel.recordIndexLeft].units_id == result.recordsets[recordIndexRight].units_id) {
                                axisDependency = yAxis.axisDependency
                            } else {
                                axisDependency = yAxisRight.axisDependency
                            }
                        }

                        chart.data = LineData(listOf(dataSetLeft, dataSetRight))
                        // Redraws the chart with the new data.
                        chart.invalidate()

                    } ?: run {

                        chart.data = LineData(dataSetLeft)
                        chart.invalidate()

                    }

                }

            }

        }

    }

}
