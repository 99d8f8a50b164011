/*
 * Full-screen dialog listing the day's totals. It reads the totals from the shared food diary view
 * model once, when its view is created, and hands them to a MyFitnessPalTotalsAdapter. Later
 * changes to the totals are not picked up. The toolbar's navigation button closes it.
 */
package taldarel.application.tracking.foodDiary.mfp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldarel.ptd.R
import taldarel.coordinators.TrackingCoordinator

// The day's MyFitnessPal totals, from the food diary shown
class MyFitnessPalTotalsFragment : DialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_my_fitness_pal_totals, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val adapter = MyFitnessPalTotalsAdapter()
    // The assertion expects the diary to have loaded its totals before this dialog opens.
    adapter.item = TrackingCoordinator.foodDiaryViewModel.totals.value!!
    val totalsListView = view.findViewById<RecyclerView>(R.id.mfp_totals_list_view)
    totalsListView.layoutManager = LinearLayoutManager(context)
    totalsListView.adapter = adapter

    view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
      dismiss()
    }
  }

  override fun onStart() {
    super.onStart()
    // Size and animation are set in onStart, once the dialog's window exists, so that the dialog
    // fills the screen.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
  }

  companion object {
    @JvmStatic fun newInstance() = MyFitnessPalTotalsFragment().apply {
      arguments = Bundle()
    }
  }
}
