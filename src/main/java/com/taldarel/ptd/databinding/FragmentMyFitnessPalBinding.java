/*
 * Binds the fragment_my_fitness_pal layout to its view model and exposes three views: an app bar,
 * a toolbar and mfpMealListView, the layout's only list. Instances are made by the static inflate
 * overloads or by bind on an existing view, and every path reaches ViewDataBinding with this
 * layout id. The constructor stores the views once, and the view model is attached later through
 * the abstract setter.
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

import taldarel.application.tracking.foodDiary.mfp.MyFitnessPalViewModel;

public abstract class FragmentMyFitnessPalBinding extends ViewDataBinding {

    @Bindable
    protected MyFitnessPalViewModel mViewModel;

    /**
     * Stores the three views from the inflated layout in final fields after passing the component,
     * the root and the observable field count to the base class.
     */
    protected FragmentMyFitnessPalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.recyclerview.widget.RecyclerView mfpMealListView, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
            this.appBarLayout = appBarLayout;
            this.mfpMealListView = mfpMealListView;
            this.toolbar = toolbar;
    }
    /**
     * Abstract; a concrete binding keeps the view model and rebinds the views. Null is accepted.
     */
    public abstract void setViewModel(@Nullable MyFitnessPalViewModel ViewModel);
    @Nullable
    public MyFitnessPalViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Public final view references, set only by the constructor.
     */
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final androidx.recyclerview.widget.RecyclerView mfpMealListView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public static FragmentMyFitnessPalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component at call time, which may be null. With
        // attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMyFitnessPalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so this binding type always inflates fragment_my_fitness_pal.
        return ViewDataBinding.<FragmentMyFitnessPalBinding>inflateInternal(inflater, R.layout.fragment_my_fitness_pal, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMyFitnessPalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMyFitnessPalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false flag give a detached view with no parent layout parameters.
        return ViewDataBinding.<FragmentMyFitnessPalBinding>inflateInternal(inflater, R.layout.fragment_my_fitness_pal, null, false, component);
    }
    public static FragmentMyFitnessPalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMyFitnessPalBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of this layout and casts the general binding to this
        // type.
        return (FragmentMyFitnessPalBinding)bind(component, view, R.layout.fragment_my_fitness_pal);
    }
}
