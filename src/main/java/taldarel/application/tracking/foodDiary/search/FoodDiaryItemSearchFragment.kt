/*
 * Full-screen dialog that searches food items as the user types and adds the tapped result to the
 * meal being built. It uses the add-meal view model from TrackingCoordinator, and addSearchResult
 * passes the pick to it. Both Cancel and a pick close the dialog.
 */
package taldarel.application.tracking.foodDiary.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentFoodDiaryItemSearchBinding
import taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealViewModel
import taldarel.coordinators.TrackingCoordinator

// Finds food items by name; the one picked joins the meal being added or edited
class FoodDiaryItemSearchFragment : DialogFragment() {
    private lateinit var viewModel: FoodDiaryAddMealViewModel
    private lateinit var binding: FragmentFoodDiaryItemSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
        viewModel = TrackingCoordinator.foodDiaryAddMealViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_food_diary_item_search, container, false)
        binding.lifecycleOwner = this

        val adapter = FoodDiaryItemSearchAdapter()
        adapter.didSelect = { result ->
            viewModel.addSearchResult(result)
            dismiss()
        }
        binding.searchResults.layoutManager = LinearLayoutManager(context)
        binding.searchResults.adapter = adapter
        binding.viewModel = viewModel

        // Every text change starts a search with the whole current text, including when it is
        // empty.
        binding.searchInput.doAfterTextChanged { viewModel.searchFoodItems(it.toString()) }
        binding.cancel.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog's window exists, so that the dialog fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }

    companion object {
        @JvmStatic
        fun newInstance() = FoodDiaryItemSearchFragment().apply {
            arguments = Bundle()
        }
    }
}
