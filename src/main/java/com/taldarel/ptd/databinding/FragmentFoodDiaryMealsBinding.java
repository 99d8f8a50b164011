/*
 * Connects the fragment_food_diary_meals layout to a FoodDiaryViewModel and exposes its views as
 * typed fields: an add-meal floating action button, the meals RecyclerView, an empty-state
 * LinearLayout named scheduleNoEvents with an image and a text view inside the same layout, and
 * nothing else. Callers obtain an instance with inflate or bind; every overload funnels into
 * ViewDataBinding with this layout id, and the constructor stores the views once. The view model
 * is set through the abstract setter and read back with getViewModel.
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

import taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel;

public abstract class FragmentFoodDiaryMealsBinding extends ViewDataBinding {

    @Bindable
    protected FoodDiaryViewModel mViewModel;

    /**
     * Copies the five view references into final fields after the base class has been given the
     * component, the root view and the observable field count.
     */
    protected FragmentFoodDiaryMealsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton foodDiaryAddMealBtn, androidx.recyclerview.widget.RecyclerView foodDiaryMealsListView, android.widget.ImageView imageView31, android.widget.LinearLayout scheduleNoEvents, android.widget.TextView textView24) {
        super(_bindingComponent, _root, _localFieldCount);
            this.foodDiaryAddMealBtn = foodDiaryAddMealBtn;
            this.foodDiaryMealsListView = foodDiaryMealsListView;
            this.imageView31 = imageView31;
            this.scheduleNoEvents = scheduleNoEvents;
            this.textView24 = textView24;
    }
    /**
     * Abstract; a concrete binding stores the view model and rebinds the views. Passing null is
     * permitted by the annotation.
     */
    public abstract void setViewModel(@Nullable FoodDiaryViewModel ViewModel);
    @Nullable
    public FoodDiaryViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Each field is assigned exactly once in the constructor and is public, so callers use it
     * directly instead of searching the view tree.
     */
    public final com.google.android.material.floatingactionbutton.FloatingActionButton foodDiaryAddMealBtn;
    public final androidx.recyclerview.widget.RecyclerView foodDiaryMealsListView;
    public final android.widget.ImageView imageView31;
    public final android.widget.LinearLayout scheduleNoEvents;
    public final android.widget.TextView textView24;
    @NonNull
    public static FragmentFoodDiaryMealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the component from DataBindingUtil at call time, which may be null if none was
        // set. With attachToRoot false, root only lends its layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryMealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fragment_food_diary_meals is hard-wired here, so this class always
        // inflates the same layout.
        return ViewDataBinding.<FragmentFoodDiaryMealsBinding>inflateInternal(inflater, R.layout.fragment_food_diary_meals, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFoodDiaryMealsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller is responsible for adding the returned root view to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryMealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null root and false flag produce a detached view with no parent layout parameters.
        return ViewDataBinding.<FragmentFoodDiaryMealsBinding>inflateInternal(inflater, R.layout.fragment_food_diary_meals, null, false, component);
    }
    public static FragmentFoodDiaryMealsBinding bind(@NonNull View view) {
        // Default-component form of bind, for a view that was already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFoodDiaryMealsBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to an existing view instead of inflating, then casts the general
        // result to this type.
        return (FragmentFoodDiaryMealsBinding)bind(component, view, R.layout.fragment_food_diary_meals);
    }
}
