/*
 * Wraps the fragment_food_diary_edit_meal layout in a typed holder for its app bar, recycler list,
 * saving overlay and toolbar, together with a bindable FoodDiaryAddMealViewModel. A caller gets an
 * instance either by inflating the layout through one of the static inflate overloads or by
 * wrapping an already inflated view with bind. Both routes end in ViewDataBinding, which builds
 * the instance and fills the final view fields once. The view model is then attached through the
 * abstract setter and read back through getViewModel.
 */
package com.taldarel.ptd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldarel.ptd.R;

import taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealViewModel;

public abstract class FragmentFoodDiaryEditMealBinding extends ViewDataBinding {

    @Bindable
    protected FoodDiaryAddMealViewModel mViewModel;

    /**
     * Receives the views already found in the inflated layout and stores each one in a final
     * field, so every reference stays fixed for the life of the binding. _localFieldCount tells
     * the ViewDataBinding base how many observable fields it must track.
     */
    protected FragmentFoodDiaryEditMealBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.recyclerview.widget.RecyclerView recyclerView, taldarel.shared.ui.SavingOverlay savingOverlay, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
            this.appBarLayout = appBarLayout;
            this.recyclerView = recyclerView;
            this.savingOverlay = savingOverlay;
            this.toolbar = toolbar;
    }
    /**
     * Abstract, so a concrete binding decides how the new view model is stored and when the bound
     * views refresh. A null argument is allowed by the annotation.
     */
    public abstract void setViewModel(@Nullable FoodDiaryAddMealViewModel ViewModel);
    @Nullable
    public FoodDiaryAddMealViewModel getViewModel() {
        return mViewModel;
    }
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final taldarel.shared.ui.SavingOverlay savingOverlay;
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public static FragmentFoodDiaryEditMealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which is whatever DataBindingUtil holds at call time
        // and may be null. With attachToRoot true the new view is added to root; with false, root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryEditMealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here, so every binding of this type wraps
        // fragment_food_diary_edit_meal, whichever component is passed.
        return ViewDataBinding.<FragmentFoodDiaryEditMealBinding>inflateInternal(inflater, R.layout.fragment_food_diary_edit_meal, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFoodDiaryEditMealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryEditMealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned root view is detached and has
        // no parent layout parameters until the caller adds it to a container.
        return ViewDataBinding.<FragmentFoodDiaryEditMealBinding>inflateInternal(inflater, R.layout.fragment_food_diary_edit_meal, null, false, component);
    }
    public static FragmentFoodDiaryEditMealBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFoodDiaryEditMealBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from this layout instead of inflating a new one.
        // The base call returns a general binding, which is cast here to this type.
        return (FragmentFoodDiaryEditMealBinding)bind(component, view, R.layout.fragment_food_diary_edit_meal);
    }
}
