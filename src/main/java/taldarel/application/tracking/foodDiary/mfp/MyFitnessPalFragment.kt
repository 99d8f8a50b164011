/*
 * Presents a full-screen dialog that lists meals through a MyFitnessPalSectionAdapter, backed by a
 * view model from TrackingCoordinator. onCreate sets the dialog style and onCreateView inflates
 * the layout. onActivityCreated attaches the list adapter, binds the view model and calls
 * setMeals, then wires the toolbar. onStart stretches the dialog window to fill the screen and
 * sets its animation.
 */
package taldarel.application.tracking.foodDiary.mfp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentMyFitnessPalBinding
import taldarel.coordinators.TrackingCoordinator

class MyFitnessPalFragment : DialogFragment() {
  private lateinit var viewModel: MyFitnessPalViewModel
  private lateinit var binding: FragmentMyFitnessPalBinding
  private lateinit var adapter: MyFitnessPalSectionAdapter
  private lateinit var mealListView: RecyclerView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle must run before the dialog is created, and the dialog is created after onCreate, so
    // the style is set here.
    setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    viewModel = TrackingCoordinator.myFitnessPalViewModel
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_fitness_pal, container, false)
    binding.lifecycleOwner = this
    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    adapter = MyFitnessPalSectionAdapter(requireContext())
    mealListView = requireView().findViewById(R.id.mfp_meal_list_view)
    mealListView.layoutManager = LinearLayoutManager(context)
    mealListView.adapter = adapter

    binding.viewModel = viewModel
    // Runs each time the view is created, after the list has its adapter and the binding has the
    // view model.
    viewModel.setMeals()

    val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)

    toolbar.setNavigationOnClickListener {
      // The toolbar's navigation button closes the dialog.
      dismiss()
    }

    toolbar.setOnMenuItemClickListener { item ->
      return@setOnMenuItemClickListener true
    }
  }

  override fun onStart() {
    super.onStart()

    val dialog = getDialog()
    // Sizing happens in onStart, after super.onStart has shown the dialog, so the MATCH_PARENT
    // layout is not replaced by the window's default size. getDialog is null when the fragment is
    // not shown as a dialog.
    if (dialog != null) {
      val width = ViewGroup.LayoutParams.MATCH_PARENT
      val height = ViewGroup.LayoutParams.MATCH_PARENT
      dialog.window?.setLayout(width, height)
    }

    dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
  }

  companion object {
    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    @JvmStatic fun newInstance() = MyFitnessPalFragment().apply {
      arguments = Bundle().apply {}
    }
  }
}
