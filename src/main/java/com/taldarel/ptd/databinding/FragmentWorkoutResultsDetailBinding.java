/*
 * Typed binding for the fragment_workout_results_detail layout, holding references to its app bar,
 * toolbar, tab layout, view pager, loading overlay and a ConstraintLayout, plus a bindable
 * WorkoutResultsViewModel. It takes the same view-model type as the fragment_workout_results
 * binding, so one WorkoutResultsViewModel instance can back both layouts. Inflate overloads create
 * the view tree and bind wraps one that already exists. Each forwards to ViewDataBinding with
 * R.layout.fragment_workout_results_detail, and the component-free overloads fill in
 * DataBindingUtil.getDefaultComponent().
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

import taldarel.application.workout.results.detail.WorkoutResultsViewModel;

public abstract class FragmentWorkoutResultsDetailBinding extends ViewDataBinding {

    @Bindable
    protected WorkoutResultsViewModel mViewModel;

    protected FragmentWorkoutResultsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.constraintlayout.widget.ConstraintLayout frameLayout8, taldarel.shared.ui.LoadingOverlay loadingOverlay, com.google.android.material.tabs.TabLayout resultsTabs, androidx.appcompat.widget.Toolbar toolbar, androidx.viewpager.widget.ViewPager workoutResultsPager) {
        // The views come in already resolved from the inflated root; this constructor only keeps
        // them in final fields, so each reference stays the same for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
            this.appBarLayout = appBarLayout;
            this.frameLayout8 = frameLayout8;
            this.loadingOverlay = loadingOverlay;
            this.resultsTabs = resultsTabs;
            this.toolbar = toolbar;
            this.workoutResultsPager = workoutResultsPager;
    }
    /**
     * Left abstract, so the concrete subclass decides how the view model reaches mViewModel and
     * the layout; null is accepted per the annotation.
     */
    public abstract void setViewModel(@Nullable WorkoutResultsViewModel ViewModel);
    @Nullable
    public WorkoutResultsViewModel getViewModel() {
        return mViewModel;
    }
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout8;
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    public final com.google.android.material.tabs.TabLayout resultsTabs;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final androidx.viewpager.widget.ViewPager workoutResultsPager;
    @NonNull
    public static FragmentWorkoutResultsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutResultsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutResultsDetailBinding>inflateInternal(inflater, R.layout.fragment_workout_results_detail, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWorkoutResultsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutResultsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root view gets no layout parameters from a container, and it is
        // returned unattached for the caller to place.
        return ViewDataBinding.<FragmentWorkoutResultsDetailBinding>inflateInternal(inflater, R.layout.fragment_workout_results_detail, null, false, component);
    }
    public static FragmentWorkoutResultsDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWorkoutResultsDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentWorkoutResultsDetailBinding)bind(component, view, R.layout.fragment_workout_results_detail);
    }
}
