/*
 * Maps each app layout to its binding class for the Android data binding library. Given a layout
 * resource id and the root view's tag, getDataBinder builds the matching binding, and getLayoutId
 * turns a tag string back into the layout id. Both methods check against the same list of tags of
 * the form "layout/<name>_0", so a layout added to one must be added to the other with the
 * identical tag. convertBrIdToString names the three BR variable ids the bindings use.
 * collectDependencies gives the library the base adapters mapper so it can consult that mapper
 * too.
 */
package com.taldarel.ptd;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/** Hand-written in the place of the generated app mapper: layout id and root tag -> binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * A binding is returned only when the layout id and the root tag both match one entry. A view
     * from a known layout whose tag names a different layout, or ends in something other than _0,
     * falls through to null. Each branch passes the caller's component and view straight to the
     * binding constructor, which walks the view tree itself.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag comes from the root view passed in and is compared with equals, so only a String
        // tag with exactly the expected text can match.
        Object tag = view.getTag();
        // A root with no tag cannot be matched to any layout, so this throws a RuntimeException
        // instead of returning null as an unknown pair does.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // a branch a layout: if (layoutId == R.layout.x && "layout/x_0".equals(tag)) return new XBindingImpl(component, view);
        if (layoutId == R.layout.fragment_guides_menu && "layout/fragment_guides_menu_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentGuidesMenuBindingImpl(component, view);
        // Every branch names its layout twice, once as an R.layout id and once inside the tag
        // string. The two must refer to the same layout or the branch can never match.
        if (layoutId == R.layout.fragment_coaching_menu && "layout/fragment_coaching_menu_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentCoachingMenuBindingImpl(component, view);
        if (layoutId == R.layout.fragment_dashboard && "layout/fragment_dashboard_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentDashboardBindingImpl(component, view);
        if (layoutId == R.layout.fragment_trainer_dashboard && "layout/fragment_trainer_dashboard_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentTrainerDashboardBindingImpl(component, view);
        if (layoutId == R.layout.fragment_adherence_chart && "layout/fragment_adherence_chart_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentAdherenceChartBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary && "layout/fragment_food_diary_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_meals && "layout/fragment_food_diary_meals_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryMealsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_drinks && "layout/fragment_food_diary_drinks_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryDrinksBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_edit_meal && "layout/fragment_food_diary_edit_meal_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryEditMealBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_item_search && "layout/fragment_food_diary_item_search_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryItemSearchBindingImpl(component, view);
        if (layoutId == R.layout.fragment_my_fitness_pal && "layout/fragment_my_fitness_pal_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentMyFitnessPalBindingImpl(component, view);
        if (layoutId == R.layout.fragment_food_diary_add_meal && "layout/fragment_food_diary_add_meal_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentFoodDiaryAddMealBindingImpl(component, view);
        if (layoutId == R.layout.fragment_progress_photo_add && "layout/fragment_progress_photo_add_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentProgressPhotoAddBindingImpl(component, view);
        if (layoutId == R.layout.fragment_workout && "layout/fragment_workout_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentWorkoutBindingImpl(component, view);
        if (layoutId == R.layout.fragment_workout_results_detail && "layout/fragment_workout_results_detail_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentWorkoutResultsDetailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_workout_timer_intervals && "layout/fragment_workout_timer_intervals_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentWorkoutTimerIntervalsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_workout_timer_stopwatch && "layout/fragment_workout_timer_stopwatch_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentWorkoutTimerStopwatchBindingImpl(component, view);
        // The comparison is exact, so "layout/fragment_workout_timer_0" never matches the
        // timer_timer, timer_intervals or timer_stopwatch layouts, even though their names share a
        // prefix. Branch order therefore has no effect on which binding is chosen.
        if (layoutId == R.layout.fragment_workout_timer && "layout/fragment_workout_timer_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentWorkoutTimerBindingImpl(component, view);
        if (layoutId == R.layout.fragment_workout_timer_timer && "layout/fragment_workout_timer_timer_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentWorkoutTimerTimerBindingImpl(component, view);
        if (layoutId == R.layout.fragment_workout_result_add && "layout/fragment_workout_result_add_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentWorkoutResultAddBindingImpl(component, view);
        if (layoutId == R.layout.fragment_workout_result_edit && "layout/fragment_workout_result_edit_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentWorkoutResultEditBindingImpl(component, view);
        if (layoutId == R.layout.fragment_workout_results && "layout/fragment_workout_results_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentWorkoutResultsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_app_rating && "layout/fragment_app_rating_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentAppRatingBindingImpl(component, view);
        if (layoutId == R.layout.fragment_app_feedback && "layout/fragment_app_feedback_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentAppFeedbackBindingImpl(component, view);
        if (layoutId == R.layout.fragment_forgot_password && "layout/fragment_forgot_password_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentForgotPasswordBindingImpl(component, view);
        if (layoutId == R.layout.fragment_messenger_channels && "layout/fragment_messenger_channels_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentMessengerChannelsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_messenger_chat && "layout/fragment_messenger_chat_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentMessengerChatBindingImpl(component, view);
        if (layoutId == R.layout.fragment_schedule && "layout/fragment_schedule_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentScheduleBindingImpl(component, view);
        if (layoutId == R.layout.fragment_schedule_day && "layout/fragment_schedule_day_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentScheduleDayBindingImpl(component, view);
        if (layoutId == R.layout.fragment_schedule_week && "layout/fragment_schedule_week_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentScheduleWeekBindingImpl(component, view);
        if (layoutId == R.layout.fragment_programs && "layout/fragment_programs_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentProgramsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_program && "layout/fragment_program_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentProgramBindingImpl(component, view);
        if (layoutId == R.layout.fragment_result_tracking_detail && "layout/fragment_result_tracking_detail_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentResultTrackingDetailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_result_tracking_results && "layout/fragment_result_tracking_results_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentResultTrackingResultsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_result_tracking_add_result && "layout/fragment_result_tracking_add_result_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentResultTrackingAddResultBindingImpl(component, view);
        if (layoutId == R.layout.fragment_result_tracking_edit_result && "layout/fragment_result_tracking_edit_result_0".equals(tag)) return new com.taldarel.ptd.databinding.FragmentResultTrackingEditResultBindingImpl(component, view);
        // Reached when no layout id and tag pair matched, for example a known id with a mismatched
        // tag. The caller gets null, not an exception.
        return null;
    }

    /**
     * The variant for several root views returns null for any views and any layout id, so none of
     * the layouts listed above is served through it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Works in the reverse direction to getDataBinder, looking up a layout resource id from a root
     * tag by exact string comparison against the same list of tags.
     */
    @Override
    public int getLayoutId(String tag) {
        // a branch a layout: if ("layout/x_0".equals(tag)) return R.layout.x;
        if ("layout/fragment_guides_menu_0".equals(tag)) return R.layout.fragment_guides_menu;
        if ("layout/fragment_coaching_menu_0".equals(tag)) return R.layout.fragment_coaching_menu;
        if ("layout/fragment_dashboard_0".equals(tag)) return R.layout.fragment_dashboard;
        if ("layout/fragment_trainer_dashboard_0".equals(tag)) return R.layout.fragment_trainer_dashboard;
        if ("layout/fragment_adherence_chart_0".equals(tag)) return R.layout.fragment_adherence_chart;
        if ("layout/fragment_food_diary_0".equals(tag)) return R.layout.fragment_food_diary;
        if ("layout/fragment_food_diary_meals_0".equals(tag)) return R.layout.fragment_food_diary_meals;
        if ("layout/fragment_food_diary_drinks_0".equals(tag)) return R.layout.fragment_food_diary_drinks;
        if ("layout/fragment_food_diary_edit_meal_0".equals(tag)) return R.layout.fragment_food_diary_edit_meal;
        if ("layout/fragment_food_diary_item_search_0".equals(tag)) return R.layout.fragment_food_diary_item_search;
        if ("layout/fragment_my_fitness_pal_0".equals(tag)) return R.layout.fragment_my_fitness_pal;
        if ("layout/fragment_food_diary_add_meal_0".equals(tag)) return R.layout.fragment_food_diary_add_meal;
        if ("layout/fragment_progress_photo_add_0".equals(tag)) return R.layout.fragment_progress_photo_add;
        if ("layout/fragment_workout_0".equals(tag)) return R.layout.fragment_workout;
        if ("layout/fragment_workout_results_detail_0".equals(tag)) return R.layout.fragment_workout_results_detail;
        if ("layout/fragment_workout_timer_intervals_0".equals(tag)) return R.layout.fragment_workout_timer_intervals;
        if ("layout/fragment_workout_timer_stopwatch_0".equals(tag)) return R.layout.fragment_workout_timer_stopwatch;
        // Exact equality keeps this tag apart from the longer workout timer tags on the lines
        // around it.
        if ("layout/fragment_workout_timer_0".equals(tag)) return R.layout.fragment_workout_timer;
        if ("layout/fragment_workout_timer_timer_0".equals(tag)) return R.layout.fragment_workout_timer_timer;
        if ("layout/fragment_workout_result_add_0".equals(tag)) return R.layout.fragment_workout_result_add;
        if ("layout/fragment_workout_result_edit_0".equals(tag)) return R.layout.fragment_workout_result_edit;
        if ("layout/fragment_workout_results_0".equals(tag)) return R.layout.fragment_workout_results;
        if ("layout/fragment_app_rating_0".equals(tag)) return R.layout.fragment_app_rating;
        if ("layout/fragment_app_feedback_0".equals(tag)) return R.layout.fragment_app_feedback;
        if ("layout/fragment_forgot_password_0".equals(tag)) return R.layout.fragment_forgot_password;
        if ("layout/fragment_messenger_channels_0".equals(tag)) return R.layout.fragment_messenger_channels;
        if ("layout/fragment_messenger_chat_0".equals(tag)) return R.layout.fragment_messenger_chat;
        if ("layout/fragment_schedule_0".equals(tag)) return R.layout.fragment_schedule;
        if ("layout/fragment_schedule_day_0".equals(tag)) return R.layout.fragment_schedule_day;
        if ("layout/fragment_schedule_week_0".equals(tag)) return R.layout.fragment_schedule_week;
        if ("layout/fragment_programs_0".equals(tag)) return R.layout.fragment_programs;
        if ("layout/fragment_program_0".equals(tag)) return R.layout.fragment_program;
        if ("layout/fragment_result_tracking_detail_0".equals(tag)) return R.layout.fragment_result_tracking_detail;
        if ("layout/fragment_result_tracking_results_0".equals(tag)) return R.layout.fragment_result_tracking_results;
        if ("layout/fragment_result_tracking_add_result_0".equals(tag)) return R.layout.fragment_result_tracking_add_result;
        if ("layout/fragment_result_tracking_edit_result_0".equals(tag)) return R.layout.fragment_result_tracking_edit_result;
        // An unknown tag yields 0, the value Android uses for no resource. A null tag also yields
        // 0, because each comparison calls equals on the literal.
        return 0;
    }

    /**
     * Turns a BR variable id back into its name. The three ids known to the bindings here, _all,
     * timerViewModel and viewModel, come back as those strings.
     */
    @Override
    public String convertBrIdToString(int id) {
        // Switch case labels must be constant expressions, so the BR fields have to be
        // compile-time constants. Two of them with equal values would fail to compile as duplicate
        // labels.
        switch (id) {
            case BR._all: return "_all";
            case BR.timerViewModel: return "timerViewModel";
            case BR.viewModel: return "viewModel";
        }
        // Any id outside those three returns null.
        return null;
    }

    /**
     * Lists other mappers the library should also consult. Here there is exactly one, the mapper
     * for the data binding library's base adapters.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // An initial capacity of 1 matches the single entry added below.
        List<DataBinderMapper> result = new ArrayList<>(1);
        // A new instance is created on each call, so repeated calls return distinct mapper
        // objects.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
