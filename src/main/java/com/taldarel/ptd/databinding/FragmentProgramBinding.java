/*
 * Holds a ProgramViewModel and a RecyclerView named workoutsList for the fragment_program layout.
 * Its static factories either inflate that layout or attach to a view already inflated from it.
 * The inflate and bind overloads without a component fetch DataBindingUtil's default component and
 * delegate to the overloads that take one, which pass the layout id to ViewDataBinding; every path
 * returns this binding type.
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

import taldarel.application.programs.detail.ProgramViewModel;

public abstract class FragmentProgramBinding extends ViewDataBinding {

    @Bindable
    protected ProgramViewModel mViewModel;

    protected FragmentProgramBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView workoutsList) {
        // The superclass constructor must run first, as Java requires, so the final view field
        // below is set only after ViewDataBinding has its root and component.
        super(_bindingComponent, _root, _localFieldCount);
            this.workoutsList = workoutsList;
    }
    /**
     * Abstract, so a concrete subclass decides how a model reaches mViewModel and the layout;
     * getViewModel returns null until something assigns mViewModel.
     */
    public abstract void setViewModel(@Nullable ProgramViewModel ViewModel);
    @Nullable
    public ProgramViewModel getViewModel() {
        return mViewModel;
    }
    public final androidx.recyclerview.widget.RecyclerView workoutsList;
    @NonNull
    public static FragmentProgramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProgramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated view is added to root; with
        // false, root only supplies layout parameters.
        return ViewDataBinding.<FragmentProgramBinding>inflateInternal(inflater, R.layout.fragment_program, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentProgramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProgramBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentProgramBinding>inflateInternal(inflater, R.layout.fragment_program, null, false, component);
    }
    public static FragmentProgramBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProgramBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentProgramBinding)bind(component, view, R.layout.fragment_program);
    }
}
