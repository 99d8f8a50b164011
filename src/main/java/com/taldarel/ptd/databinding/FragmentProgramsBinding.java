/*
 * Gives typed access to the views of the fragment_programs layout and the ProgramsViewModel bound
 * to it. The static inflate and bind methods build instances through ViewDataBinding, which
 * supplies the concrete subclass that implements setViewModel. getViewModel returns mViewModel as
 * it stands, so it is null until a subclass stores a model there.
 */
package com.taldarel.ptd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldarel.ptd.R;

import taldarel.application.programs.list.ProgramsViewModel;
import taldarel.shared.ui.LoadingOverlay;

public abstract class FragmentProgramsBinding extends ViewDataBinding {

    /**
     * Backing field for getViewModel; it stays null until a subclass assigns it.
     */
    @Bindable
    protected ProgramsViewModel mViewModel;

    /**
     * Receives the four views already found by the caller, with no null checks, and hands the
     * binding component, root view and local field count to ViewDataBinding.
     */
    protected FragmentProgramsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LoadingOverlay loadingOverlay, LinearLayout noResults, androidx.recyclerview.widget.RecyclerView programResultsList, androidx.recyclerview.widget.RecyclerView programsList) {
        super(_bindingComponent, _root, _localFieldCount);
            this.loadingOverlay = loadingOverlay;
            this.noResults = noResults;
            this.programResultsList = programResultsList;
            this.programsList = programsList;
    }
    public abstract void setViewModel(@Nullable ProgramsViewModel ViewModel);
    @Nullable
    public ProgramsViewModel getViewModel() {
        return mViewModel;
    }
    public final LoadingOverlay loadingOverlay;
    public final LinearLayout noResults;
    public final androidx.recyclerview.widget.RecyclerView programResultsList;
    public final androidx.recyclerview.widget.RecyclerView programsList;
    @NonNull
    public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component so callers need not supply one; attachToRoot decides
        // whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProgramsBinding>inflateInternal(inflater, R.layout.fragment_programs, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated layout gets no parent layout params and
        // is attached nowhere.
        return ViewDataBinding.<FragmentProgramsBinding>inflateInternal(inflater, R.layout.fragment_programs, null, false, component);
    }
    public static FragmentProgramsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProgramsBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind works against the fragment_programs layout id and returns a general
        // ViewDataBinding, which the cast narrows to this type.
        return (FragmentProgramsBinding)bind(component, view, R.layout.fragment_programs);
    }
}
