/*
 * Connects the fragment_result_tracking_results layout to a ResultTrackingDetailViewModel, the
 * same model type the detail tab host uses. It exposes four views: a ConstraintLayout named
 * frameLayout9, a LoadingOverlay, a FloatingActionButton and a RecyclerView. Each static factory
 * ends in either ViewDataBinding.inflateInternal or the superclass bind with this layout's id, and
 * the overloads without a component supply DataBindingUtil's default. The model sits in
 * mViewModel, exposed by getViewModel and changed through the abstract setViewModel.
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

import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel;

public abstract class FragmentResultTrackingResultsBinding extends ViewDataBinding {

    @Bindable
    protected ResultTrackingDetailViewModel mViewModel;

    protected FragmentResultTrackingResultsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout frameLayout9, taldarel.shared.ui.LoadingOverlay loadingOverlay, com.google.android.material.floatingactionbutton.FloatingActionButton resultTrackingAddBtn, androidx.recyclerview.widget.RecyclerView resultTrackingList) {
        // The super call fixes the root view and component before any field is set; each view
        // argument then feeds the field of the same name, so the parameter order must stay in step
        // with the fields.
        super(_bindingComponent, _root, _localFieldCount);
            this.frameLayout9 = frameLayout9;
            this.loadingOverlay = loadingOverlay;
            this.resultTrackingAddBtn = resultTrackingAddBtn;
            this.resultTrackingList = resultTrackingList;
    }
    public abstract void setViewModel(@Nullable ResultTrackingDetailViewModel ViewModel);
    @Nullable
    public ResultTrackingDetailViewModel getViewModel() {
        return mViewModel;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout9;
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton resultTrackingAddBtn;
    public final androidx.recyclerview.widget.RecyclerView resultTrackingList;
    @NonNull
    public static FragmentResultTrackingResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResultTrackingResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentResultTrackingResultsBinding>inflateInternal(inflater, R.layout.fragment_result_tracking_results, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentResultTrackingResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResultTrackingResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentResultTrackingResultsBinding>inflateInternal(inflater, R.layout.fragment_result_tracking_results, null, false, component);
    }
    public static FragmentResultTrackingResultsBinding bind(@NonNull View view) {
        // Uses the default component; the view passed in should be the root of a
        // fragment_result_tracking_results layout, since the two-argument form casts the
        // superclass result to this class.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentResultTrackingResultsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentResultTrackingResultsBinding)bind(component, view, R.layout.fragment_result_tracking_results);
    }
}
