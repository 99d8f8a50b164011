/*
 * Shows the food diary's meals as a vertical list and forwards the user's taps to a food diary
 * view model taken from TrackingCoordinator. onCreate fetches the view model, onCreateView binds
 * it to the inflated layout, and onActivityCreated wires the list to a FoodDiaryMealsAdapter. The
 * adapter's selection callbacks and the add-meal button each call one view model method.
 */
package taldarel.application.tracking.foodDiary.list.meals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentFoodDiaryMealsBinding
import taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel
import taldarel.coordinators.TrackingCoordinator
import taldarel.shared.ui.setSingleTapOnClickListener

class FoodDiaryMealsFragment : Fragment() {
  private lateinit var viewModel: FoodDiaryViewModel
  private lateinit var binding: FragmentFoodDiaryMealsBinding
  private lateinit var adapter: FoodDiaryMealsAdapter
  private lateinit var mealsListView: RecyclerView
  private lateinit var addMeal: FloatingActionButton

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The view model is taken from TrackingCoordinator, not created here. onCreate runs before
    // onCreateView, so it is set before the binding reads it.
    viewModel = TrackingCoordinator.foodDiaryViewModel
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_food_diary_meals, container, false)
    // Lets the binding observe LiveData in the layout for as long as this fragment's lifecycle is
    // active.
    binding.lifecycleOwner = this
    binding.viewModel = viewModel
    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    adapter = FoodDiaryMealsAdapter(requireContext())
    // requireView succeeds here because onCreateView has already returned the root view.
    mealsListView = requireView().findViewById(R.id.food_diary_meals_list_view)
    mealsListView.layoutManager = LinearLayoutManager(context)
    mealsListView.adapter = adapter

    addMeal = requireView().findViewById(R.id.food_diary_add_meal_btn)
    addMeal.setSingleTapOnClickListener {
      viewModel.didSelectAddMeal()
    }

    // Each adapter callback only passes its argument, if it has one, to the matching view model
    // method.
    adapter.didSelectMeal = { entry ->
      viewModel.didSelectEditMeal(entry)
    }

    adapter.didSelectMfp = { meals ->
      viewModel.didSelectMyFitnessPal(meals)
    }

    adapter.didSelectMfpTotals = {
      viewModel.didSelectMyFitnessPalTotals()
    }
  }
}
