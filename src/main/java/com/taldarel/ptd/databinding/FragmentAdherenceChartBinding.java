/*
 * Ties the fragment_adherence_chart layout to an AdherenceChartViewModel and exposes eight of its
 * views as typed public fields. There are two ways to get an instance. The static inflate
 * overloads build a new view tree from the layout, and the bind overloads wrap a tree already
 * built from it. Both end in a ViewDataBinding helper keyed by R.layout.fragment_adherence_chart.
 * After creation the model comes in through setViewModel, and getViewModel reads back whatever
 * mViewModel holds.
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

import taldarel.application.tracking.adherenceChart.AdherenceChartViewModel;

public abstract class FragmentAdherenceChartBinding extends ViewDataBinding {

    @Bindable
    protected AdherenceChartViewModel mViewModel;

    /**
     * Protected, so only subclasses construct it. _bindingComponent and _localFieldCount go
     * straight to ViewDataBinding, and each view argument is stored in the final field of the same
     * name. frameLayout2 and linearLayout both arrive as ConstraintLayouts whatever their names
     * suggest.
     */
    protected FragmentAdherenceChartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button adherenceChartCalendar, android.widget.TextView adherenceChartDate, androidx.recyclerview.widget.RecyclerView adherenceChartList, android.widget.Button adherenceChartSave, com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.constraintlayout.widget.ConstraintLayout frameLayout2, androidx.constraintlayout.widget.ConstraintLayout linearLayout, taldarel.shared.ui.LoadingOverlay loadingOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
            this.adherenceChartCalendar = adherenceChartCalendar;
            this.adherenceChartDate = adherenceChartDate;
            this.adherenceChartList = adherenceChartList;
            this.adherenceChartSave = adherenceChartSave;
            this.appBarLayout = appBarLayout;
            this.frameLayout2 = frameLayout2;
            this.linearLayout = linearLayout;
            this.loadingOverlay = loadingOverlay;
    }
    /**
     * Abstract, so a concrete subclass decides how the model is stored and when the layout's
     * expressions refresh.
     */
    public abstract void setViewModel(@Nullable AdherenceChartViewModel ViewModel);
    @Nullable
    public AdherenceChartViewModel getViewModel() {
        return mViewModel;
    }
    public final android.widget.Button adherenceChartCalendar;
    public final android.widget.TextView adherenceChartDate;
    public final androidx.recyclerview.widget.RecyclerView adherenceChartList;
    public final android.widget.Button adherenceChartSave;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout2;
    public final androidx.constraintlayout.widget.ConstraintLayout linearLayout;
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    /**
     * Fills in the default binding component and forwards. With attachToRoot true the new tree is
     * added to root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentAdherenceChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAdherenceChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAdherenceChartBinding>inflateInternal(inflater, R.layout.fragment_adherence_chart, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAdherenceChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and attachToRoot false, so the returned root view is detached and its
     * layout_ attributes have no parent to resolve against.
     */
    @NonNull
    @Deprecated
    public static FragmentAdherenceChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAdherenceChartBinding>inflateInternal(inflater, R.layout.fragment_adherence_chart, null, false, component);
    }
    public static FragmentAdherenceChartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static ViewDataBinding.bind returns the base type, so the result is cast to this class.
     * The component may be null.
     */
    @Deprecated
    public static FragmentAdherenceChartBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAdherenceChartBinding)bind(component, view, R.layout.fragment_adherence_chart);
    }
}
