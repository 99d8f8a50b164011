/*
 * Plots one exercise's per-day record values over time as a line chart, with a line for the left
 * record set and an optional second line for the right one. onCreate takes the results view model
 * from WorkoutCoordinator, and onActivityCreated sets up the chart once. updateChart then rebuilds
 * the chart data once straight away and again on each change to the view model's result. Each
 * point's x value is a day's parsed date in milliseconds, which the formatter turns back into a
 * short date label.
 */
package taldarel.application.workout.results.detail.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.taldarel.ptd.R

import java.text.DateFormat
import java.util.Date

import kotlin.jvm.JvmStatic

import taldarel.application.workout.results.detail.WorkoutResultsViewModel
import taldarel.coordinators.WorkoutCoordinator
import taldarel.model.ExerciseResult
import taldarel.shared.helpers.strServerDate

class WorkoutResultsChartFragment : Fragment() {

    private lateinit var viewModel: WorkoutResultsViewModel

    private lateinit var chart: LineChart

    // X values are timestamps in milliseconds
    private var formatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Turns the float x value back into a Long millisecond time and formats it as a short
            // date in the default locale.
            return DateFormat.getDateInstance(DateFormat.SHORT).format(Date(value.toLong()))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): WorkoutResultsChartFragment {
            // The arguments bundle is empty, so the fragment takes all its state from the view
            // model.
            return WorkoutResultsChartFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model comes from the coordinator rather than from fragment arguments, so
        // updateChart reads whatever result it currently holds.
        this.viewModel = WorkoutCoordinator.getWorkoutResultsViewModel()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_workout_results_chart, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onActivityCreated runs after onCreateView, so the inflated view is already set when this
        // line runs.
        this.chart = view!!.findViewById(R.id.result_tracking_chart)

        Description().apply {
            text = ""
        }

        // The description label is hidden and zooming is off. Only horizontal dragging stays
        // enabled, to scroll through dates.
        this.chart.description.isEnabled = false
        this.chart.setScaleXEnabled(false)
        this.chart.setScaleYEnabled(false)
        this.chart.setDragYEnabled(false)
        this.chart.setDragXEnabled(true)

        this.chart.setDrawGridBackground(true)
        this.chart.setGridBackgroundColor(context!!.getColor(R.color.colorSmoke))

        // Each new result value redraws the chart. The call below draws a value that was already
        // set before the observer was added.
        this.viewModel.result.observe(this, Observer<ExerciseResult> {
            updateChart()
        })

        updateChart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observers registered with this fragment as owner, so updates stop once the
        // view is gone.
        this.viewModel.result.removeObservers(this)
    }

    /**
     * Styles the axes on every call, then replaces the chart data only when the result has at
     * least one record set and at least one day. Otherwise the previous data stays on screen.
     */
    private fun updateChart() {
        val xAxis = this.chart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = context!!.getColor(R.color.colorSlate)
        xAxis.gridColor = context!!.getColor(R.color.colorSeparatorGrey)
        xAxis.valueFormatter = formatter

        val axisLeft = this.chart.axisLeft
        axisLeft.textColor = context!!.getColor(R.color.colorAccent)
        axisLeft.setDrawAxisLine(false)
        axisLeft.setDrawGridLines(true)
        axisLeft.gridColor = context!!.getColor(R.color.colorSeparatorGrey)

        val axisRight = this.chart.axisRight
        axisRight.textColor = context!!.getColor(R.color.colorPrimary)
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawGridLines(false)
        axisRight.gridColor = context!!.getColor(R.color.colorSeparatorGrey)

        this.viewModel.result.value?.let { result ->
            if (result.recordsets.count() > 0 && (result.records_by_day?.size ?: 0) > 0) {
                val leftEntries = result.recordsByDaySorted.filter {
                    // The record value comes from the first of each day's sorted sets.
                    // recordIndexLeft must be a valid index into recordsets.
                    val recordValue = it.setsSorted.firstOrNull()?.recordValue(result.recordsets[this.viewModel.recordIndexLeft].id)
                    recordValue != null
                }.mapNotNull {
                    val record = it.setsSorted.firstOrNull()?.recordValue(result.recordsets[this.viewModel.recordIndexLeft].id)?.toFloatOrNull()
                    record?.let { value ->
                        strServerDate(it.date)?.let { referenceTimeStamp ->
                            if (referenceTimeStamp.time > 0) {
                                Entry(referenceTimeStamp.time.toFloat(), value)
                            } else {
                                null
                            }
                        }
                    }
                } as ArrayList

                // The cast to ArrayList makes the list mutable, so sortBy can order the points by
                // time in place.
                if (leftEntries.size > 1) {
                    leftEntries.sortBy { it.x }
                }

                // The legend label is the record set's name followed by its units in brackets,
                // such as "Weight (kg)".
                val leftDataset = LineDataSet(leftEntries, String.format("%s (%s)", result.recordsets[this.viewModel.recordIndexLeft].name, result.recordsets[this.viewModel.recordIndexLeft].units)).apply {
                    color = context!!.getColor(R.color.colorAccent)
                    setCircleColors(listOf(context!!.getColor(R.color.colorAccent)))
                    circleRadius = 3.0f
                    setDrawCircleHole(false)
                    setDrawValues(false)
                    isHighlightEnabled = false
                }

                val dataSets: MutableList<ILineDataSet> = mutableListOf(
                        leftDataset
                )

                // The second line is added only when the view model has a right record index. Its
                // entries are built the same way as the left ones.
                this.viewModel.recordIndexRight?.let { right ->
                    val rightEntries = result.recordsByDaySorted.filter {
                        val recordValue = it.setsSorted.firstOrNull()?.recordValue(result.recordsets[right].id)
                        recordValue != null
                    }.mapNotNull {
                        val record = it.setsSorted.firstOrNull()?.recordValue(result.recordsets[right].id)?.toFloatOrNull()
                        record?.let { value ->
                            strServerDate(it.date)?.let { referenceTimeStamp ->
                                if (referenceTimeStamp.time > 0) {
                                    Entry(referenceTimeStamp.time.toFloat(), value)
                                } else {
                                    null
                                }
                            }
                        }
                    } as ArrayList

                    if (rightEntries.size > 1) {
                        rightEntries.sortBy { it.x }
                    }

                    // When both record sets share a units_id, the second line is plotted on the
                    // left axis so both lines use one scale. Otherwise it goes on the right axis,
                    // which has its own scale.
                    val axisDependency = if (result.recordsets[this.viewModel.recordIndexLeft].units_id == result.recordsets[right].units_id) {
                        axisLeft.axisDependency
                    } else {
                        axisRight.axisDependency
                    }

                    val rightDataSet = LineDataSet(rightEntries, String.format("%s (%s)", result.recordsets[right].name, result.recordsets[right].units)).apply {
                        color = context!!.getColor(R.color.colorPrimary)
                        setCircleColors(listOf(context!!.getColor(R.color.colorPrimary)))
                        circleRadius = 3.0f
                        setDrawCircleHole(false)
                        setDrawValues(false)
                        isHighlightEnabled = false
                        this.axisDependency = axisDependency
                    }

                    dataSets.add(rightDataSet)
                }

                // Setting new data replaces any earlier data sets, and invalidate redraws the
                // chart with them.
                val data = LineData(dataSets)
                this.chart.data = data
                this.chart.invalidate()
            }
        }
    }

}
