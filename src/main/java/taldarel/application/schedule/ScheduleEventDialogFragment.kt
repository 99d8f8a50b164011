/*
 * Shows one schedule event in a bottom sheet and hands every user choice back to the caller
 * through the callbacks passed to the constructor. onViewCreated binds the views, fills in the
 * event details and decides which action buttons to show. For progress-update events, one button
 * appears for each recognised tracking type parsed from sub_type. Check-in taps report the next
 * CheckInState and then call updateViewState, which restyles the sheet from the event's current
 * fields. Tracking buttons look up trackingItems by button index and then close the sheet, and
 * updateEventDate lets the caller rewrite the shown date after a move.
 */
package taldarel.application.schedule

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taldarel.ptd.R

import java.util.Date

import taldarel.model.CheckInState
import taldarel.model.ScheduleEvent
import taldarel.model.ScheduleEventLogbookType
import taldarel.model.ScheduleEventType
import taldarel.shared.helpers.longDateTime
import taldarel.shared.helpers.strServerDateTime

/**
 * The event and all reactions come in as constructor arguments, so the fragment itself stores
 * nothing and only reads event fields and calls these lambdas.
 */
class ScheduleEventDialogFragment(
    private val event: ScheduleEvent,
    private val canMoveEvents: Boolean,
    private val onSelectEventAction: () -> Unit,
    private val onToggleCheckin: (_:CheckInState) -> Unit,
    private val onSelectTrackingAction: (_:ScheduleEventLogbookType) -> Unit,
    private val onSelectMoveEvent: (_:ScheduleEvent) -> Unit
) : BottomSheetDialogFragment() {

    /**
     * All of these are bound in onViewCreated, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventHeading: TextView
    private lateinit var eventDate: TextView
    private lateinit var eventDateEdit: Button
    private lateinit var eventNotes: TextView
    private lateinit var iconBg: ConstraintLayout
    private lateinit var iconImage: ImageView
    private lateinit var checkinBtn: RelativeLayout
    private lateinit var habitBtns: LinearLayout
    private lateinit var habitCompleteBtn: Button
    private lateinit var habitSkipBtn: Button

    private lateinit var actionBtn1: Button
    private lateinit var actionBtn2: Button
    private lateinit var actionBtn3: Button
    private lateinit var actionBtn4: Button
    /**
     * The order of this list is the index contract with trackingItems: actionBtns[i] shows and
     * triggers trackingItems[i].
     */
    private lateinit var actionBtns: List<Button>

    /**
     * Stays empty unless the event is UpdateProgress, in which case onViewCreated fills it in the
     * order the types appear in sub_type.
     */
    private var trackingItems = mutableListOf<ScheduleEventLogbookType>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is built, for the SheetDialog theme to
        // apply to it.
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog machinery adds the returned view itself.
        return inflater.inflate(
            R.layout.fragment_schedule_event_dialog,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        eventHeading = requireView().findViewById(R.id.event_title)
        eventDate = requireView().findViewById(R.id.event_date)
        eventDateEdit = requireView().findViewById(R.id.event_date_edit)
        eventNotes = requireView().findViewById(R.id.event_notes)
        iconBg = requireView().findViewById(R.id.icon_bg)
        iconImage = requireView().findViewById(R.id.icon)
        checkinBtn = requireView().findViewById(R.id.checkin_btn)
        habitBtns = requireView().findViewById(R.id.habit_btns)
        habitCompleteBtn = requireView().findViewById(R.id.habit_complete_btn)
        habitSkipBtn = requireView().findViewById(R.id.habit_skip_btn)
        actionBtn1 = requireView().findViewById(R.id.action_btn_1)
        actionBtn2 = requireView().findViewById(R.id.action_btn_2)
        actionBtn3 = requireView().findViewById(R.id.action_btn_3)
        actionBtn4 = requireView().findViewById(R.id.action_btn_4)
        actionBtns = listOf(actionBtn1, actionBtn2, actionBtn3, actionBtn4)

        actionButtonSetup()

        eventHeading.text = event.heading
        // If the server date string does not parse, the raw string is shown unchanged.
        eventDate.text = strServerDateTime(event.date)?.longDateTime() ?: event.date
        eventNotes.text = event.note
        iconImage.setImageDrawable(
            AppCompatResources.getDrawable(requireContext(), event.icon)
        )

        // Hides all four buttons first, so that only the ones chosen below become visible.
        for (btn in actionBtns) {
            btn.visibility = View.GONE
        }

        if (event.eventType == ScheduleEventType.UpdateProgress) {
            // add update logbook actions to screen

            val items = event.sub_type.split(",")
            // Starts from a fresh list, so a second pass through onViewCreated does not append
            // duplicate entries.
            trackingItems = mutableListOf()
            for (item in items) {
                if (item == ScheduleEventLogbookType.Adherence.type) {
                    trackingItems.add(ScheduleEventLogbookType.Adherence)
                } else if (item == ScheduleEventLogbookType.FoodDiary.type) {
                    trackingItems.add(ScheduleEventLogbookType.FoodDiary)
                } else if (item == ScheduleEventLogbookType.ProgressPhoto.type) {
                    trackingItems.add(ScheduleEventLogbookType.ProgressPhoto)
                } else if (item == ScheduleEventLogbookType.ResultsTracking.type) {
                    trackingItems.add(ScheduleEventLogbookType.ResultsTracking)
                }
            }

            // Each tracking type gets its own label from event.actionButtonLabel(trackingItem).
            for ((i, trackingItem) in trackingItems.withIndex()) {
                val button = this.actionBtns[i]
                button.visibility = View.VISIBLE
                button.text = event.actionButtonLabel(trackingItem)
            }
        } else {
            // Only these four types get a single generic action button, whose click goes to
            // onSelectEventAction through actionButtonSetup.
            val editableEventTypes = listOf<ScheduleEventType>(
                ScheduleEventType.Assessment,
                ScheduleEventType.FillForm,
                ScheduleEventType.Program,
                ScheduleEventType.ViewCoaching
            )
            if (editableEventTypes.contains(event.eventType)) {
                actionBtn1.visibility = View.VISIBLE
                actionBtn1.text = event.actionButtonLabel
            }
        }

        // The date-edit button is shown only when moving is allowed, and it passes the whole event
        // to the caller.
        if (canMoveEvents) {
            eventDateEdit.visibility = View.VISIBLE

            eventDateEdit.setOnClickListener {
                onSelectMoveEvent(event)
            }
        } else {
            eventDateEdit.visibility = View.GONE
        }

        // A check-in that is Yes toggles to Missed; No or Missed both toggle to Yes. The view is
        // then restyled from whatever checkedIn holds after the callback.
        checkinBtn.setOnClickListener {
            if (event.checkedIn == CheckInState.Yes) {
                onToggleCheckin(CheckInState.Missed)
            } else {
                onToggleCheckin(CheckInState.Yes)
            }
            updateViewState()
        }

        // Follows the same rule as checkinBtn, for the habit layout.
        habitCompleteBtn.setOnClickListener {
            if (event.checkedIn == CheckInState.Yes) {
                onToggleCheckin(CheckInState.Missed)
            } else {
                onToggleCheckin(CheckInState.Yes)
            }
            updateViewState()
        }
        // Skip mirrors complete: No toggles to Missed, and Yes or Missed both toggle to No.
        habitSkipBtn.setOnClickListener {
            if (event.checkedIn == CheckInState.No) {
                onToggleCheckin(CheckInState.Missed)
            } else {
                onToggleCheckin(CheckInState.No)
            }
            updateViewState()
        }

        // Applies the initial styling once all listeners are in place.
        updateViewState()

        val layout = view as ConstraintLayout
        // Taken now and may be null when the dialog has no window, in which case the listener
        // below exits without changing anything.
        val decorView = dialog?.window?.decorView
        // The listener removes itself on its first call, so the insets are copied only once, after
        // the first layout.
        layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // match the sheet's insets to the dialog window once laid out
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (decorView == null) return
                val left = decorView.paddingLeft
                val top = decorView.paddingTop
                val right = decorView.paddingRight
                val bottom = decorView.paddingBottom
                // Copies the decor view's padding onto the sheet. For example, a decor bottom
                // padding of 48 px gives the sheet a bottom margin of 48 and a bottom padding of
                // 48.
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = bottom
                view.layoutParams = layoutParams
                layout.setPadding(left, top, right, bottom)
            }
        })

        // The close button only dismisses the sheet and calls none of the callbacks.
        view.findViewById<Button>(R.id.close)
            .setOnClickListener {
                dismiss()
            }
    }

    /**
     * Recomputes visibility, colours and texts from the event's current fields; it runs at the end
     * of onViewCreated and after each check-in tap.
     */
    private fun updateViewState() {

        checkinBtn.visibility = when (event.eventType) {
            ScheduleEventType.Habit -> View.GONE
            else -> View.VISIBLE
        }

        habitBtns.visibility = when (event.eventType) {
            ScheduleEventType.Habit -> View.VISIBLE
            else -> View.GONE
        }

        // Habit events hide every action button again and show their state through the complete
        // and skip pair instead.
        when (event.eventType) {
            ScheduleEventType.Habit -> {
                for (btn in actionBtns) {
                    btn.visibility = View.GONE
                }

                // Yes highlights complete, No highlights skip, and Missed leaves both in the plain
                // action style.
                when (event.checkedIn!!) {
                    CheckInState.Yes -> {
                        habitSkipBtn.setTextColor(requireContext().getColor(R.color.colorAccent))
                        habitCompleteBtn.setTextColor(requireContext().getColor(R.color.white))

                        habitSkipBtn.setBackgroundResource(R.drawable.event_modal_action_btn)
                        habitCompleteBtn.setBackgroundResource(R.drawable.event_modal_complete_btn)
                    }
                    CheckInState.No -> {
                        habitSkipBtn.setTextColor(requireContext().getColor(R.color.white))
                        habitCompleteBtn.setTextColor(requireContext().getColor(R.color.colorAccent))

                        habitSkipBtn.setBackgroundResource(R.drawable.event_modal_complete_btn)
                        habitCompleteBtn.setBackgroundResource(R.drawable.event_modal_action_btn)
                    }
                    CheckInState.Missed -> {
                        habitSkipBtn.setTextColor(requireContext().getColor(R.color.colorAccent))
                        habitCompleteBtn.setTextColor(requireContext().getColor(R.color.colorAccent))

                        habitSkipBtn.setBackgroundResource(R.drawable.event_modal_action_btn)
                        habitCompleteBtn.setBackgroundResource(R.drawable.event_modal_action_btn)
                    }
                    else -> {
                    }
                }


            }
            else -> {
            }
        }

        // Completion switches the icon, heading and date to grey with a strikethrough; otherwise
        // the primary and charcoal colours are restored.
        if (event.isComplete()) {
            iconImage.setColorFilter(requireContext()
                .getColor(R.color.colorCoolGrey))
            iconBg.setBackgroundResource(R.drawable.circle_light_grey)
            iconBg.alpha = 1.0f

            // OR sets only the strikethrough bit and keeps any other paint flags.
            eventHeading.paintFlags = eventHeading.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            eventHeading.text = event.heading
            eventHeading.setTextColor(eventHeading.context.getColor(R.color.colorCoolGrey))
            eventDate.setTextColor(eventDate.context.getColor(R.color.colorCoolGrey))
            eventDateEdit.setTextColor(eventDateEdit.context.getColor(R.color.colorCoolGrey))

            // These two views are looked up on every call rather than kept in fields.
            requireView().findViewById<TextView>(R.id.checkin_btn_text)
                .text = "Completed"
            requireView().findViewById<ImageView>(R.id.checkin_btn_tick)
                .visibility = View.VISIBLE
        } else {
            iconImage.setColorFilter(requireContext().getColor(R.color.colorPrimary))
            iconBg.setBackgroundResource(R.drawable.circle_primary)
            iconBg.alpha = 0.15f

            // AND with the inverted flag clears only the strikethrough bit.
            eventHeading.paintFlags = eventHeading.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            eventHeading.text = event.heading
            eventHeading.setTextColor(eventHeading.context.getColor(R.color.colorCharcoal))
            eventDate.setTextColor(eventDate.context.getColor(R.color.colorCharcoal))
            eventDateEdit.setTextColor(eventDateEdit.context.getColor(R.color.colorAccent))

            requireView().findViewById<TextView>(R.id.checkin_btn_text)
                .text = "Mark as complete"
            requireView().findViewById<ImageView>(R.id.checkin_btn_tick)
                .visibility = View.GONE
        }
    }

    /**
     * Button 1 serves both layouts, while buttons 2 to 4 react only for UpdateProgress events, the
     * only layout in which they can be shown.
     */
    private fun actionButtonSetup() {
        actionBtn1.setOnClickListener {
            if (event.eventType == ScheduleEventType.UpdateProgress) {
                updateProgressAction(0)
            } else {
                onSelectEventAction()
            }
        }

        actionBtn2.setOnClickListener {
            if (event.eventType == ScheduleEventType.UpdateProgress) {
                updateProgressAction(1)
            }
        }

        actionBtn3.setOnClickListener {
            if (event.eventType == ScheduleEventType.UpdateProgress) {
                updateProgressAction(2)
            }
        }

        actionBtn4.setOnClickListener {
            if (event.eventType == ScheduleEventType.UpdateProgress) {
                updateProgressAction(3)
            }
        }
    }

    /**
     * The index is the button's position in actionBtns, which lines up with the parsed
     * trackingItems; the sheet closes right after the callback.
     */
    private fun updateProgressAction(index: Int) {
        onSelectTrackingAction(trackingItems[index])

        this.dismiss()
    }

    /**
     * Public so the caller can refresh the date after a move; it needs the view to be created,
     * because eventDate is set in onViewCreated.
     */
    fun updateEventDate(date: Date) {
        this.eventDate.text = date.longDateTime()
    }

    // CLASS adapter
    inner class DialogAdapter(
        private val items: List<ScheduleEventOption>,
        val didSelect: (ScheduleEventOption) -> Unit
    ) : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Each holder inflates its own item layout from the parent's context.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context), parent)
        }

        /**
         * The item count always equals the size of the list passed in.
         */
        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        }
    }

    // CLASS ViewHolder
    inner class ViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.fragment_habit_checkin_dialog_item,
            parent, false
        )
    ) {
        /**
         * Bound once when the holder is created.
         */
        internal val text: TextView = itemView.findViewById(R.id.text)
    }
}
