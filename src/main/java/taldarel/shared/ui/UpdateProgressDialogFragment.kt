/*
 * Bottom sheet that lists the comma-separated sub_type values of a ScheduleEvent. When the user
 * taps a row, the value is mapped to a TrackingMenuItem, handed to onSelect, and the sheet is
 * dismissed. The event lives in the arguments bundle, so it survives recreation. The callback is a
 * plain field and does not.
 */
package taldarel.shared.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taldarel.ptd.R
import taldarel.model.ScheduleEvent
import taldarel.model.TrackingMenuItem

/**
 * The empty constructor lets the framework recreate the fragment. Callers use the secondary
 * constructor so the event and the callback are both set.
 */
class UpdateProgressDialogFragment() : BottomSheetDialogFragment() {

        /**
         * Deserialized from the arguments on each access, so it needs arguments set under "event"
         * before first use.
         */
        val event get() = requireArguments().getSerializable("event") as ScheduleEvent
        var onSelect: ((TrackingMenuItem) -> Unit)? = null

        constructor(event: ScheduleEvent, onSelect: (TrackingMenuItem) -> Unit) : this() {
                arguments = Bundle().apply { putSerializable("event", event) }
                this.onSelect = onSelect
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // After recreation the callback is gone. Rather than show rows that do nothing,
                // the sheet closes.
                if (savedInstanceState != null && onSelect == null) dismissAllowingStateLoss()
        }

        val args: List<String>
                get() {
                        // Split again on every access. For example, "a,b" gives two rows, "a" and
                        // "b", and an empty sub_type gives one empty row.
                        return event.sub_type.split(",")
                }

        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {

                // Inflate the layout for this fragment
                return inflater.inflate(
                        R.layout.fragment_update_progress_dialog,
                        container,
                        false
                )
        }

        override fun onViewCreated(
                view: View,
                savedInstanceState: Bundle?
        ) {
                // A vertical list, one row per sub_type value.
                requireView()
                        .findViewById<RecyclerView>(
                                R.id.list
                        )
                        .layoutManager = LinearLayoutManager(
                        context
                )
                requireView()
                        .findViewById<RecyclerView>(
                                R.id.list
                        ).adapter =
                        ProgressAdapter(
                                args,
                                onSelect
                        )
        }

        inner class ProgressAdapter(
                private val items: List<String>,
                val didSelect: ((TrackingMenuItem) -> Unit)?
        ) : RecyclerView.Adapter<ViewHolder>() {


                override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                ): ViewHolder {
                        return ViewHolder(
                                inflater = LayoutInflater.from(
                                        parent.context
                                ),
                                parent = parent
                        )
                }

                override fun onBindViewHolder(
                        holder: ViewHolder,
                        position: Int
                ) {
                        // Binding reads the fragment's args rather than items. Both come from
                        // splitting the same sub_type, so positions match.
                        holder.text.text = args[position]

                        holder.text.setOnClickListener {
                                val item = TrackingMenuItem.itemForType(args[position])
                                // The callback runs before dismiss, so it still gets the item even
                                // though the sheet closes right away.
                                didSelect?.invoke(item)
                                dismiss()
                        }
                }

                override fun getItemCount(): Int {
                        // The row count comes from the list given to the constructor.
                        return items.size
                }
        }

        inner class ViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup
        ) : RecyclerView.ViewHolder(
                inflater.inflate(
                        R.layout.fragment_update_progress_dialog_item,
                        parent,
                        false
                )
        ) {
                /**
                 * Looked up once per holder and reused when the row is rebound.
                 */
                internal val text: TextView = itemView.findViewById(R.id.text)
        }
}
