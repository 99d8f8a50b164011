/*
 * Connects the fragment_workout_result_edit layout to a WorkoutResultEditViewModel and exposes its
 * RecyclerView and Toolbar as final fields. Two inflate overloads and one bind overload take no
 * component and forward DataBindingUtil's default to their deprecated counterparts, which do the
 * work through the superclass. The model lives in mViewModel, set through the abstract
 * setViewModel and read through getViewModel.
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

import taldarel.application.workout.results.edit.WorkoutResultEditViewModel;

public abstract class FragmentWorkoutResultEditBinding extends ViewDataBinding {

    @Bindable
    protected WorkoutResultEditViewModel mViewModel;

    protected FragmentWorkoutResultEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.Toolbar toolbar) {
        // The superclass is built first; the two views differ in type, so the compiler catches a
        // swap in the parameter order.
        super(_bindingComponent, _root, _localFieldCount);
            this.recyclerView = recyclerView;
            this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable WorkoutResultEditViewModel ViewModel);
    @Nullable
    public WorkoutResultEditViewModel getViewModel() {
        return mViewModel;
    }
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public static FragmentWorkoutResultEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; with a non-null root and attachToRoot false, root
        // only shapes the layout parameters of the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutResultEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutResultEditBinding>inflateInternal(inflater, R.layout.fragment_workout_result_edit, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWorkoutResultEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and with attachToRoot false, which leaves attaching the view
        // to the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutResultEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutResultEditBinding>inflateInternal(inflater, R.layout.fragment_workout_result_edit, null, false, component);
    }
    public static FragmentWorkoutResultEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWorkoutResultEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The superclass bind returns the general ViewDataBinding type, so the result is cast here
        // to this class.
        return (FragmentWorkoutResultEditBinding)bind(component, view, R.layout.fragment_workout_result_edit);
    }
}
