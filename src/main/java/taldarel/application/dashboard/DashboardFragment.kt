/*
 * Renders the client dashboard: the profile header, the selected trainer card, schedule events and
 * progress widgets, all backed by a DashboardViewModel taken from DashboardCoordinator. Binding
 * fields follow the view model's LiveData. Header texts and images are set by hand in userUpdated,
 * which runs once when the activity is created and again on each local broadcast about schedule or
 * profile updates. Event taps go through ScheduleEventHandler and end either in view model
 * navigation callbacks or in further local broadcasts for workouts and tracking.
 */
package taldarel.application.dashboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentDashboardBinding

import taldarel.application.schedule.ScheduleEventHandler
import taldarel.coordinators.DashboardCoordinator
import taldarel.coordinators.MessengerCoordinator
import taldarel.coordinators.SettingsCoordinator
import taldarel.model.Attachment
import taldarel.model.AttachmentType
import taldarel.model.ScheduleEvent
import taldarel.model.ScheduleEventLogbookType
import taldarel.model.ScheduleEventType
import taldarel.model.UserType
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType
import taldarel.shared.ui.UpdateProgressDialogFragment
import taldarel.store.UserPreferences

class DashboardFragment : Fragment() {

    private lateinit var binding: FragmentDashboardBinding
    private lateinit var viewModel: DashboardViewModel
    /**
     * Its loading hooks are pointed at the view model in onCreate, so event lookups show the
     * dashboard's spinner.
     */
    private val eventClickHandler = ScheduleEventHandler()
    private val eventsAdapter = DashboardAdapter()

    /**
     * One receiver serves both the schedule and the profile update broadcasts; either one
     * refreshes everything through userUpdated.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            userUpdated()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched from the coordinator, not from a ViewModelProvider, and it must be set before
        // onCreateView binds it.
        viewModel = DashboardCoordinator.getDashboardViewModel()

        eventClickHandler.displayLoading = { viewModel.loading.value = View.VISIBLE }
        eventClickHandler.hideLoading = { viewModel.loading.value = View.GONE }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        // Lets the binding observe LiveData, such as the visibility flags, for as long as this
        // fragment lives.
        binding.lifecycleOwner = this

        binding.dashboardSchedule.layoutManager = LinearLayoutManager(context)
        binding.dashboardSchedule.adapter = eventsAdapter
        binding.dashboardWidgets.layoutManager = LinearLayoutManager(context)
        binding.dashboardWidgets.adapter = DashboardWidgetsAdapter()
        // The event and widget binding adapters cast recyclerView.adapter, so both adapters must
        // be attached before bindings run.
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        eventsAdapter.didSelect = { eventSelected(it) }

        binding.trainerProfileCard.setOnClickListener { viewModel.didSelectTrainer() }
        binding.msgButton.setOnClickListener { MessengerCoordinator.showMessengerChannels() }
        binding.dashboardMessengerBtn.setOnClickListener { MessengerCoordinator.showMessengerChannels() }
        binding.dashboardSettingsBtn.setOnClickListener { SettingsCoordinator.showSettings(false) }
        binding.dashboardTrainerSettingsBtn.setOnClickListener { SettingsCoordinator.showSettings(false) }
        binding.currentClientName.setOnClickListener { viewModel.showClientSelect() }
        binding.dashboardTrainerExitBtn.setOnClickListener { viewModel.exitTrainerViewingAsClient() }

        // The badge hides at zero and otherwise shows the count; 3 unread messages show "3".
        viewModel.unreadMessageCount.observe(viewLifecycleOwner) {
            binding.msgBadge.text = it.toString()
            binding.msgBadge.visibility = if (it > 0) View.VISIBLE else View.GONE
        }

        // Registers the same receiver for two actions, and the single unregister call in
        // onDestroyView removes both.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter("scheduleEventsUpdated"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter("userProfileUpdated"))

        userUpdated()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroyView()
    }

    // Shows the user (or the client a trainer views) and their trainer, and loads the dashboard again
    fun userUpdated() {
        // Skips the work when no view exists, since binding is only set up in onCreateView.
        if (view == null) return
        val prefs = UserPreferences()
        // A trainer counts as viewing a client only when trainerViewingAsClient is set, and that
        // client then replaces the current user in the header.
        val viewingAsClient = prefs.userType == UserType.trainer && prefs.trainerViewingAsClient != null
        val user = prefs.trainerViewingAsClient ?: prefs.currentUser

        binding.dashboardUsername.text = user?.first_name
        binding.dashboardCompactTitle.text = user?.fullname
        loadImage(binding.dashboardHeaderImage, user?.profile_image)

        binding.trainerName.text = prefs.selectedTrainer?.fullName
        loadImage(binding.trainerThumbnail, prefs.selectedTrainer?.trainer_image)

        binding.trainerViewingBar.visibility = if (viewingAsClient) View.VISIBLE else View.GONE
        binding.currentClientName.text = prefs.trainerViewingAsClient?.fullname

        // The interlude shows once per request: the flag is cleared first, the client's name and
        // photo fill the overlay, and the overlay hides after 1500 ms.
        if (viewModel.displayClientSwitchInterlude) {
            viewModel.displayClientSwitchInterlude = false
            binding.clientFullname.text = user?.fullname
            loadImage(binding.clientProfileImage, user?.profile_image)
            binding.clientSwitchInterlude.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({ binding.clientSwitchInterlude.visibility = View.GONE }, 1500)
        }

        // Every refresh reloads the dashboard and the unread count, not only the header.
        loadDashboard()
        viewModel.fetchUnreadMsgCount()
    }

    private fun loadDashboard() {
        viewModel.fetchDashboard {
            // On failure an error dialog offers a retry that calls loadDashboard again. The
            // isAdded check keeps requireActivity from throwing once the fragment has left its
            // activity.
            if (it.isFailure && isAdded) {
                ErrorDialog.displayError(requireActivity(), ErrorType.Loading) { loadDashboard() }
            }
        }
    }

    private fun loadImage(view: android.widget.ImageView, url: String?) {
        // Glide shows the user icon, tinted with the primary color, until the image loads.
        val placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.icon_user)
        placeholder?.setTint(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        Glide.with(view).load(url).transform(CenterCrop()).placeholder(placeholder).into(view)
    }

    private fun eventSelected(event: ScheduleEvent) {
        when (event.eventType) {
            ScheduleEventType.Assessment -> eventClickHandler.assessment(event, { viewModel.showAssessment(it) }, {})

            ScheduleEventType.FillForm -> eventClickHandler.form(event, { viewModel.showForm(it) }, {})

            ScheduleEventType.Program -> eventClickHandler.workout(event, {
                // The workout opens through a local broadcast that carries both the workout and
                // its event.
                val intent = Intent("didSelectWorkout")
                intent.putExtra("workoutData", it)
                intent.putExtra("eventData", event)
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
            }, {})

            // Builds one Attachment from the event. A doc takes the "body" string from the linked
            // item's data, which becomes empty when it is missing or not a String; any other
            // sub-type takes the item's URL.
            ScheduleEventType.ViewCoaching -> {
                // A coaching event without a linked item does nothing.
                val item = event.linked_item ?: return
                // Documents carry their content inline instead of a URL
                val attachment = if (event.sub_type == AttachmentType.Doc.type) Attachment(event.title, event.sub_type, null, item.data?.get("body") as? String ?: "")
                    else Attachment(event.title, event.sub_type, item.url, null)
                viewModel.showAttachments(listOf(attachment))
            }

            // The dialog's callback maps the chosen item's type to a ScheduleEventLogbookType and
            // broadcasts it; an unknown type returns without broadcasting.
            ScheduleEventType.UpdateProgress -> UpdateProgressDialogFragment(event) { item ->
                val type = ScheduleEventLogbookType.values().firstOrNull { it.type == item.type } ?: return@UpdateProgressDialogFragment
                val intent = Intent("didSelectTracking")
                intent.putExtra("trackingTypeData", type)
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
            }.show(requireActivity().supportFragmentManager, "updateProgress")

            else -> {}
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): DashboardFragment {
            return DashboardFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
