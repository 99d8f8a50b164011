/*
 * A full-screen dialog that lists trainers. Picking one saves it to UserPreferences, tells the
 * view model, and closes the dialog. Closing through the toolbar saves the first trainer instead.
 * The trainer list lives in the arguments Bundle, so it survives recreation. The view model is
 * only a field, so a dialog rebuilt from saved state has none and dismisses itself in onCreate
 * before onActivityCreated builds the list.
 */
package taldarel.application.settings.trainerSelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldarel.ptd.R

import taldarel.model.Trainer
import taldarel.store.UserPreferences

class TrainerSelectFragment() : DialogFragment() {
    /**
     * The getter reads and casts the arguments Bundle again on every access.
     */
    private val trainers get() = requireArguments().getSerializable("trainers") as List<Trainer>
    /**
     * Only the secondary constructor sets this field, so the system's no-argument recreation
     * leaves it null.
     */
    private var viewModel: TrainerSelectViewModel? = null
    private val adapter: TrainerSelectAdapter = TrainerSelectAdapter()
    private lateinit var trainersListView: RecyclerView
    private lateinit var prefs: UserPreferences

    constructor(trainers: List<Trainer>, viewModel: TrainerSelectViewModel) : this() {
        // The list is copied into an ArrayList because putSerializable needs a Serializable value.
        arguments = Bundle().apply { putSerializable("trainers", ArrayList(trainers)) }
        this.viewModel = viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trainer_select, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        prefs = UserPreferences()
        trainersListView = requireView().findViewById(R.id.trainers_list_view)
        trainersListView.layoutManager = LinearLayoutManager(context)
        trainersListView.adapter = adapter
        adapter.setListItems(trainers)
        // The trainer is saved before the view model is notified, so the view model sees the new
        // selection.
        adapter.didSelect = { trainer ->
            prefs.setSelectedTrainer(trainer)
            viewModel?.didSelectTrainer()
            dismiss()
        }
        adapter.notifyDataSetChanged()
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // first() throws if the trainer list is empty.
            prefs.setSelectedTrainer(trainers.first())
            dismiss()
        }
        // Every toolbar menu item behaves like the navigation button and returns true to consume
        // the click.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            prefs.setSelectedTrainer(trainers.first())
            dismiss()
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, because it must be in place before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        // A restored dialog with no view model could not report a selection, so it closes without
        // showing.
        if (savedInstanceState != null && viewModel == null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window exists by onStart, so it can be stretched to fill the screen here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }
}
