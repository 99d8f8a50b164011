/*
 * Gives typed access to the fragment_food_diary_item_search layout, which holds a cancel button, a
 * search input, a results list, separate panels for the loading and no-results states, and a
 * loading overlay. It binds to FoodDiaryAddMealViewModel, the same view model type that the
 * edit-meal binding uses. Instances come from the static inflate or bind methods, and all of them
 * route into ViewDataBinding with this layout id. After that the caller attaches the view model
 * through the abstract setter and can read it back with getViewModel.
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

public abstract class FragmentFoodDiaryItemSearchBinding extends ViewDataBinding {

    /**
     * Holds the bound view model for layout expressions to read. It stays null until it is
     * assigned, so getViewModel can return null.
     */
    @Bindable
    protected FoodDiaryAddMealViewModel mViewModel;

    /**
     * Stores the eight view references handed over from the inflated layout. The fields are final,
     * so showing a different layout needs a new binding; the existing fields cannot be reassigned.
     */
    protected FragmentFoodDiaryItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancel, android.widget.ImageView imageView34, taldarel.shared.ui.LoadingOverlay loadingOverlay, android.widget.LinearLayout search, com.google.android.material.textfield.TextInputEditText searchInput, android.widget.LinearLayout searchLoadingResults, android.widget.LinearLayout searchNoResults, androidx.recyclerview.widget.RecyclerView searchResults) {
        super(_bindingComponent, _root, _localFieldCount);
            this.cancel = cancel;
            this.imageView34 = imageView34;
            this.loadingOverlay = loadingOverlay;
            this.search = search;
            this.searchInput = searchInput;
            this.searchLoadingResults = searchLoadingResults;
            this.searchNoResults = searchNoResults;
            this.searchResults = searchResults;
    }
    public abstract void setViewModel(@Nullable FoodDiaryAddMealViewModel ViewModel);
    @Nullable
    public FoodDiaryAddMealViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Public final references to the views in the layout, set once by the constructor, so callers
     * read them directly without looking each view up by id.
     */
    public final android.widget.Button cancel;
    public final android.widget.ImageView imageView34;
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    public final android.widget.LinearLayout search;
    public final com.google.android.material.textfield.TextInputEditText searchInput;
    public final android.widget.LinearLayout searchLoadingResults;
    public final android.widget.LinearLayout searchNoResults;
    public final androidx.recyclerview.widget.RecyclerView searchResults;
    @NonNull
    public static FragmentFoodDiaryItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the component that DataBindingUtil holds at the moment of the call. When
        // attachToRoot is false, root is used only to compute layout parameters and the view is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_food_diary_item_search and builds this binding in one step, and the
        // explicit type argument fixes the return type.
        return ViewDataBinding.<FragmentFoodDiaryItemSearchBinding>inflateInternal(inflater, R.layout.fragment_food_diary_item_search, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFoodDiaryItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, for callers that add the root view to a container
        // themselves.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null root and false flag mean the inflated view is not attached and carries no
        // parent layout parameters.
        return ViewDataBinding.<FragmentFoodDiaryItemSearchBinding>inflateInternal(inflater, R.layout.fragment_food_diary_item_search, null, false, component);
    }
    public static FragmentFoodDiaryItemSearchBinding bind(@NonNull View view) {
        // Same as the two-argument form, but uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFoodDiaryItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing view rather than inflating a new one, then casts the general
        // binding that ViewDataBinding returns to this type.
        return (FragmentFoodDiaryItemSearchBinding)bind(component, view, R.layout.fragment_food_diary_item_search);
    }
}
