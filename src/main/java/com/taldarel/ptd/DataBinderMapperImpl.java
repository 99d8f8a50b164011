package com.taldarel.ptd;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/** Hand-written in the place of the generated app mapper: layout id and root tag -> binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // a branch a layout: if (layoutId == R.layout.x && "layout/x_0".equals(tag)) return new XBindingImpl(component, view);
        if (layoutId == R.layout.fragment_guides_menu && "layout/fragment_guides_menu_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentGuidesMenuBindingImpl(component, view);
        if (layoutId == R.layout.fragment_coaching_menu && "layout/fragment_coaching_menu_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentCoachingMenuBindingImpl(component, view);
        if (layoutId == R.layout.fragment_adherence_chart && "layout/fragment_adherence_chart_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentAdherenceChartBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary && "layout/fragment_food_diary_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_meals && "layout/fragment_food_diary_meals_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryMealsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_drinks && "layout/fragment_food_diary_drinks_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryDrinksBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_edit_meal && "layout/fragment_food_diary_edit_meal_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryEditMealBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_item_search && "layout/fragment_food_diary_item_search_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryItemSearchBindingImpl(component, view);
        if (layoutId == R.layout.fragment_my_fitness_pal && "layout/fragment_my_fitness_pal_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentMyFitnessPalBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_add_meal && "layout/fragment_food_diary_add_meal_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryAddMealBindingImpl(component, view);
        if (layoutId == R.layout.fragment_progress_photo_add && "layout/fragment_progress_photo_add_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentProgressPhotoAddBindingImpl(component, view);
        if (layoutId == R.layout.fragment_programs && "layout/fragment_programs_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentProgramsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_program && "layout/fragment_program_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentProgramBindingImpl(component, view);
        if (layoutId == R.layout.fragment_result_tracking_detail && "layout/fragment_result_tracking_detail_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentResultTrackingDetailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_result_tracking_results && "layout/fragment_result_tracking_results_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentResultTrackingResultsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_result_tracking_add_result && "layout/fragment_result_tracking_add_result_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentResultTrackingAddResultBindingImpl(component, view);
        if (layoutId == R.layout.fragment_result_tracking_edit_result && "layout/fragment_result_tracking_edit_result_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentResultTrackingEditResultBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // a branch a layout: if ("layout/x_0".equals(tag)) return R.layout.x;
        if ("layout/fragment_guides_menu_0".equals(tag)) return R.layout.fragment_guides_menu;
        if ("layout/fragment_coaching_menu_0".equals(tag)) return R.layout.fragment_coaching_menu;
        if ("layout/fragment_adherence_chart_0".equals(tag)) return R.layout.fragment_adherence_chart;
        if ("layout/fragment_food_diary_0".equals(tag)) return R.layout.fragment_food_diary;
        if ("layout/fragment_food_diary_meals_0".equals(tag)) return R.layout.fragment_food_diary_meals;
        if ("layout/fragment_food_diary_drinks_0".equals(tag)) return R.layout.fragment_food_diary_drinks;
        if ("layout/fragment_food_diary_edit_meal_0".equals(tag)) return R.layout.fragment_food_diary_edit_meal;
        if ("layout/fragment_food_diary_item_search_0".equals(tag)) return R.layout.fragment_food_diary_item_search;
        if ("layout/fragment_my_fitness_pal_0".equals(tag)) return R.layout.fragment_my_fitness_pal;
        if ("layout/fragment_food_diary_add_meal_0".equals(tag)) return R.layout.fragment_food_diary_add_meal;
        if ("layout/fragment_progress_photo_add_0".equals(tag)) return R.layout.fragment_progress_photo_add;
        if ("layout/fragment_programs_0".equals(tag)) return R.layout.fragment_programs;
        if ("layout/fragment_program_0".equals(tag)) return R.layout.fragment_program;
        if ("layout/fragment_result_tracking_detail_0".equals(tag)) return R.layout.fragment_result_tracking_detail;
        if ("layout/fragment_result_tracking_results_0".equals(tag)) return R.layout.fragment_result_tracking_results;
        if ("layout/fragment_result_tracking_add_result_0".equals(tag)) return R.layout.fragment_result_tracking_add_result;
        if ("layout/fragment_result_tracking_edit_result_0".equals(tag)) return R.layout.fragment_result_tracking_edit_result;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            case BR._all: return "_all";
            case BR.timerViewModel: return "timerViewModel";
            case BR.viewModel: return "viewModel";
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
