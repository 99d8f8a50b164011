/*
 * Couples the fragment_food_diary_add_meal layout with a FoodDiaryAddMealViewModel and exposes
 * sixteen of its views as typed fields. Among them are three RecyclerViews, two Buttons, two
 * ImageViews, a SavingOverlay and a toolbar. The static inflate overloads build the view tree from
 * the layout, and the bind overloads wrap one already built from it. Each goes through
 * ViewDataBinding with R.layout.fragment_food_diary_add_meal. setViewModel is abstract, and
 * getViewModel returns the held mViewModel.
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

public abstract class FragmentFoodDiaryAddMealBinding extends ViewDataBinding {

    @Bindable
    protected FoodDiaryAddMealViewModel mViewModel;

    /**
     * divider is typed as a bare android.view.View, the widest type here, so any view class can
     * fill it. The other arguments carry their concrete widget types into the matching final
     * fields.
     */
    protected FragmentFoodDiaryAddMealBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView addMealFoodItems, androidx.recyclerview.widget.RecyclerView addMealFoodSuggestions, androidx.recyclerview.widget.RecyclerView addMealForm, com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.core.widget.NestedScrollView dashboardScroll, android.view.View divider, android.widget.Button foodDiaryMealAddPhoto, android.widget.Button foodDiaryMealDelete, android.widget.ImageView foodDiaryMealImage, android.widget.ImageView imageView34, taldarel.shared.ui.SavingOverlay savingOverlay, android.widget.LinearLayout search, android.widget.TextView textView25, android.widget.TextView textView26, android.widget.TextView textView27, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
            this.addMealFoodItems = addMealFoodItems;
            this.addMealFoodSuggestions = addMealFoodSuggestions;
            this.addMealForm = addMealForm;
            this.appBarLayout = appBarLayout;
            this.dashboardScroll = dashboardScroll;
            this.divider = divider;
            this.foodDiaryMealAddPhoto = foodDiaryMealAddPhoto;
            this.foodDiaryMealDelete = foodDiaryMealDelete;
            this.foodDiaryMealImage = foodDiaryMealImage;
            this.imageView34 = imageView34;
            this.savingOverlay = savingOverlay;
            this.search = search;
            this.textView25 = textView25;
            this.textView26 = textView26;
            this.textView27 = textView27;
            this.toolbar = toolbar;
    }
    /**
     * Abstract; a subclass stores the model and applies it to the views.
     */
    public abstract void setViewModel(@Nullable FoodDiaryAddMealViewModel ViewModel);
    @Nullable
    public FoodDiaryAddMealViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Three RecyclerViews, each showing whatever its own adapter provides.
     */
    public final androidx.recyclerview.widget.RecyclerView addMealFoodItems;
    public final androidx.recyclerview.widget.RecyclerView addMealFoodSuggestions;
    public final androidx.recyclerview.widget.RecyclerView addMealForm;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    /**
     * Shares its name with a field in FragmentDashboardBinding, but it belongs to this binding
     * instance and this layout, so the two are separate references.
     */
    public final androidx.core.widget.NestedScrollView dashboardScroll;
    public final android.view.View divider;
    public final android.widget.Button foodDiaryMealAddPhoto;
    public final android.widget.Button foodDiaryMealDelete;
    public final android.widget.ImageView foodDiaryMealImage;
    public final android.widget.ImageView imageView34;
    public final taldarel.shared.ui.SavingOverlay savingOverlay;
    /**
     * search is declared as a LinearLayout, a container type, not a text field.
     */
    public final android.widget.LinearLayout search;
    public final android.widget.TextView textView25;
    public final android.widget.TextView textView26;
    public final android.widget.TextView textView27;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Supplies the default component and forwards. With attachToRoot true the result is added to
     * root; otherwise root only provides layout parameters.
     */
    @NonNull
    public static FragmentFoodDiaryAddMealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryAddMealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFoodDiaryAddMealBinding>inflateInternal(inflater, R.layout.fragment_food_diary_add_meal, root, attachToRoot, component);
    }
    /**
     * Parentless form. It passes a null root and attachToRoot false, so the returned root view is
     * detached.
     */
    @NonNull
    public static FragmentFoodDiaryAddMealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryAddMealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentFoodDiaryAddMealBinding>inflateInternal(inflater, R.layout.fragment_food_diary_add_meal, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_food_diary_add_meal, using the default
     * component.
     */
    public static FragmentFoodDiaryAddMealBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload with an explicit, possibly null component. The base result of
     * ViewDataBinding.bind is cast to this type.
     */
    @Deprecated
    public static FragmentFoodDiaryAddMealBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFoodDiaryAddMealBinding)bind(component, view, R.layout.fragment_food_diary_add_meal);
    }
}
