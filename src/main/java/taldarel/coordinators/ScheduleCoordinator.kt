package taldarel.coordinators

import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import com.taldarel.ptd.R

import taldarel.application.assessments.detail.AssessmentViewModel
import taldarel.application.assessments.instructions.AssessmentInstructionsViewModel
import taldarel.application.assessments.video.AssessmentVideoViewModel
import taldarel.application.attachments.AttachmentsViewModel
import taldarel.application.forms.detail.FormViewModel
import taldarel.application.schedule.ScheduleFragment
import taldarel.application.schedule.ScheduleViewModel
import taldarel.application.schedule.add.ScheduleAddEventFragment
import taldarel.application.schedule.add.ScheduleAddEventViewModel

@SuppressLint("StaticFieldLeak")
object ScheduleCoordinator: EventCoordinator() {
    private lateinit var activity: FragmentActivity

    var scheduleFragment: ScheduleFragment? = null

    private var scheduleVM: ScheduleViewModel? = null
    fun getScheduleViewModel(): ScheduleViewModel {
        if (scheduleVM == null)
            scheduleVM = create(ScheduleViewModel::class.java)

        return scheduleVM as ScheduleViewModel
    }


    override fun start(activity: FragmentActivity) {
        super.start(activity)
        this.activity = activity

        showSchedule()
    }

    override fun update(activity: FragmentActivity) {
        this.activity = activity

        super.update(activity)
    }

    private fun showSchedule() {
        scheduleFragment = ScheduleFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, scheduleFragment!!)
            .commit()
    }

    //region Schedule

    internal fun showScheduleAddEvent() {
        val vm = create(ScheduleAddEventViewModel::class.java)
        val t = activity.supportFragmentManager.beginTransaction()
        t.addToBackStack(null)
        ScheduleAddEventFragment(vm).show(t, "scheduleAddEvent")
    }

    internal fun reloadSchedule() {
        scheduleFragment?.reloadSchedule()
    }
    //endregion

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {

            //region super classes

            AssessmentViewModel::class.java -> super.create(modelClass)

            AssessmentInstructionsViewModel::class.java -> super.create(modelClass)

            AttachmentsViewModel::class.java -> super.create(modelClass)

            AssessmentVideoViewModel::class.java -> super.create(modelClass)

            FormViewModel::class.java -> super.create(modelClass)
            //endregion

            ScheduleAddEventViewModel::class.java -> {
                ScheduleAddEventViewModel(
                    addEvent = ::addEvent
                )
            }

            ScheduleViewModel::class.java -> {
                ScheduleViewModel(
                    presentScheduleAddEvent = ::showScheduleAddEvent,
                    getEventsForWeek = ::getEventsForWeek,
                    showAssessment = ::showAssessments,
                    showForm = ::showForms,
                    showScheduleEvent = ::showScheduleEvent
                )
            }
            else -> throw IllegalArgumentException("No ViewModel registered for $modelClass")
        } as T
    }
}
