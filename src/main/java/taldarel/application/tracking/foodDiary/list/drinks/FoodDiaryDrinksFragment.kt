/*
 * Shows the drinks page of the food diary and saves it. It uses the shared food diary view model,
 * so the drinks it lists belong to the day the parent fragment loaded. The layout is bound to that
 * view model, and its list gets a FoodDiaryDrinksAdapter. The save button calls saveDrinks, and a
 * failure opens an error dialog whose retry saves again.
 */
package taldarel.application.tracking.foodDiary.list.drinks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentFoodDiaryDrinksBinding
import taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.ui.ErrorDialog
import taldarel.shared.ui.ErrorType

class FoodDiaryDrinksFragment : Fragment() {
    private lateinit var viewModel: FoodDiaryViewModel
    private lateinit var binding: FragmentFoodDiaryDrinksBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = TrackingCoordinator.foodDiaryViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_food_diary_drinks, container, false)
        binding.lifecycleOwner = this
        binding.foodDiaryDrinksListView.layoutManager = LinearLayoutManager(context)
        // bindItems only fills a list whose adapter is a FoodDiaryDrinksAdapter, so the adapter is
        // attached here, before the view model is bound.
        binding.foodDiaryDrinksListView.adapter = FoodDiaryDrinksAdapter()
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.foodDiaryDrinksButton.setOnClickListener { saveDrinks() }
    }

    private fun saveDrinks() {
        viewModel.saveDrinks {
            if (it.isFailure) {
                ErrorDialog.displayError(requireActivity(), ErrorType.Saving) { saveDrinks() }
            }
        }
    }
}
