/*
 * Binds the fragment_food_diary layout to a FoodDiaryViewModel and exposes nine views. These
 * include a TabLayout, a ViewPager, a Button, a TextView, two ConstraintLayouts, and both a
 * LoadingOverlay and a SavingOverlay. FragmentFoodDiaryDrinksBinding declares the same model type,
 * so a single FoodDiaryViewModel instance can back both layouts. Instances come from the inflate
 * or bind overloads, each reaching ViewDataBinding with R.layout.fragment_food_diary.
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

public abstract class FragmentFoodDiaryBinding extends ViewDataBinding {

    @Bindable
    protected FoodDiaryViewModel mViewModel;

    /**
     * Passes the component and local field count to ViewDataBinding, then stores each view in its
     * final field.
     */
    protected FragmentFoodDiaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.Button foodDiaryCalendar, android.widget.TextView foodDiaryDate, com.google.android.material.tabs.TabLayout foodDiaryTabs, androidx.viewpager.widget.ViewPager foodDiaryViewPager, androidx.constraintlayout.widget.ConstraintLayout frameLayout2, androidx.constraintlayout.widget.ConstraintLayout linearLayout, taldarel.shared.ui.LoadingOverlay loadingOverlay, taldarel.shared.ui.SavingOverlay savingOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
            this.appBarLayout = appBarLayout;
            this.foodDiaryCalendar = foodDiaryCalendar;
            this.foodDiaryDate = foodDiaryDate;
            this.foodDiaryTabs = foodDiaryTabs;
            this.foodDiaryViewPager = foodDiaryViewPager;
            this.frameLayout2 = frameLayout2;
            this.linearLayout = linearLayout;
            this.loadingOverlay = loadingOverlay;
            this.savingOverlay = savingOverlay;
    }
    /**
     * Abstract; a concrete subclass assigns mViewModel and updates the bound views.
     */
    public abstract void setViewModel(@Nullable FoodDiaryViewModel ViewModel);
    @Nullable
    public FoodDiaryViewModel getViewModel() {
        return mViewModel;
    }
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.Button foodDiaryCalendar;
    public final android.widget.TextView foodDiaryDate;
    /**
     * The TabLayout and ViewPager are exposed side by side. This class does not connect them; a
     * caller can wire tabs to pages, for example through TabLayout.setupWithViewPager.
     */
    public final com.google.android.material.tabs.TabLayout foodDiaryTabs;
    public final androidx.viewpager.widget.ViewPager foodDiaryViewPager;
    /**
     * frameLayout2 and linearLayout are both typed as ConstraintLayout whatever their names say,
     * so ConstraintLayout APIs apply to each.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout2;
    public final androidx.constraintlayout.widget.ConstraintLayout linearLayout;
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    public final taldarel.shared.ui.SavingOverlay savingOverlay;
    /**
     * Adds the default component and forwards. attachToRoot decides whether the tree is added to
     * root.
     */
    @NonNull
    public static FragmentFoodDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFoodDiaryBinding>inflateInternal(inflater, R.layout.fragment_food_diary, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFoodDiaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form with an explicit component. It inflates with no parent, so the returned view
     * is unattached.
     */
    @NonNull
    @Deprecated
    public static FragmentFoodDiaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentFoodDiaryBinding>inflateInternal(inflater, R.layout.fragment_food_diary, null, false, component);
    }
    public static FragmentFoodDiaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated bind with an explicit, possibly null component. The base result is cast to this
     * class.
     */
    @Deprecated
    public static FragmentFoodDiaryBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFoodDiaryBinding)bind(component, view, R.layout.fragment_food_diary);
    }
}
