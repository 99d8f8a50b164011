/*
 * Typed binding for the fragment_workout_results layout: it exposes the layout's RecyclerView as a
 * final field and holds a bindable WorkoutResultsViewModel. The static inflate overloads build a
 * new view tree from the layout, while bind wraps a view tree that already exists. Every path ends
 * in ViewDataBinding's inflateInternal or bind with R.layout.fragment_workout_results. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated ones that take it.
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

public abstract class FragmentWorkoutResultsBinding extends ViewDataBinding {

    /**
     * Marked Bindable so layout expressions can read it. It is written through the abstract
     * setViewModel, which a concrete subclass implements, and stays null until set.
     */
    @Bindable
    protected WorkoutResultsViewModel mViewModel;

    protected FragmentWorkoutResultsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView workoutResultsList) {
        super(_bindingComponent, _root, _localFieldCount);
            this.workoutResultsList = workoutResultsList;
    }
    public abstract void setViewModel(@Nullable WorkoutResultsViewModel ViewModel);
    @Nullable
    public WorkoutResultsViewModel getViewModel() {
        return mViewModel;
    }
    public final androidx.recyclerview.widget.RecyclerView workoutResultsList;
    @NonNull
    public static FragmentWorkoutResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root, when not null,
        // only supplies layout parameters and the caller adds the view later.
        return ViewDataBinding.<FragmentWorkoutResultsBinding>inflateInternal(inflater, R.layout.fragment_workout_results, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWorkoutResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutResultsBinding>inflateInternal(inflater, R.layout.fragment_workout_results, null, false, component);
    }
    public static FragmentWorkoutResultsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWorkoutResultsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentWorkoutResultsBinding)bind(component, view, R.layout.fragment_workout_results);
    }
}
