/*
 * Connects the fragment_food_diary_drinks layout to a FoodDiaryViewModel, the same model type that
 * FragmentFoodDiaryBinding takes, and exposes one Button and one RecyclerView. The inflate
 * overloads create the views from R.layout.fragment_food_diary_drinks, and the bind overloads
 * adopt views already built from it, both via ViewDataBinding. The model enters through the
 * abstract setViewModel and is read back through getViewModel.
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

public abstract class FragmentFoodDiaryDrinksBinding extends ViewDataBinding {

    @Bindable
    protected FoodDiaryViewModel mViewModel;

    /**
     * Stores the Button and the RecyclerView after handing the component and local field count to
     * ViewDataBinding.
     */
    protected FragmentFoodDiaryDrinksBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button foodDiaryDrinksButton, androidx.recyclerview.widget.RecyclerView foodDiaryDrinksListView) {
        super(_bindingComponent, _root, _localFieldCount);
            this.foodDiaryDrinksButton = foodDiaryDrinksButton;
            this.foodDiaryDrinksListView = foodDiaryDrinksListView;
    }
    public abstract void setViewModel(@Nullable FoodDiaryViewModel ViewModel);
    @Nullable
    public FoodDiaryViewModel getViewModel() {
        return mViewModel;
    }
    public final android.widget.Button foodDiaryDrinksButton;
    /**
     * A RecyclerView, so its rows come from whatever adapter is attached to it.
     */
    public final androidx.recyclerview.widget.RecyclerView foodDiaryDrinksListView;
    /**
     * Adds the default component and forwards. With attachToRoot false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentFoodDiaryDrinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryDrinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFoodDiaryDrinksBinding>inflateInternal(inflater, R.layout.fragment_food_diary_drinks, root, attachToRoot, component);
    }
    /**
     * Parentless form that inflates with a null root, so the result is not attached anywhere.
     */
    @NonNull
    public static FragmentFoodDiaryDrinksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryDrinksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentFoodDiaryDrinksBinding>inflateInternal(inflater, R.layout.fragment_food_diary_drinks, null, false, component);
    }
    /**
     * Wraps a view already built from fragment_food_diary_drinks, using the default component, and
     * casts the base result to this class.
     */
    public static FragmentFoodDiaryDrinksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFoodDiaryDrinksBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFoodDiaryDrinksBinding)bind(component, view, R.layout.fragment_food_diary_drinks);
    }
}
