/*
 * Ties the fragment_schedule layout to a ScheduleViewModel and exposes ten views from it: an
 * AppBarLayout, two ConstraintLayouts named frameLayout2 and linearLayout, a LoadingOverlay, a
 * FloatingActionButton, a Button, two TextViews, a TabLayout and a ViewPager. Instances come from
 * the static inflate and bind methods, each ending in the superclass with the fragment_schedule
 * layout id. The week binding holds the same model type, so one ScheduleViewModel can be handed to
 * both.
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

import taldarel.application.schedule.ScheduleViewModel;

public abstract class FragmentScheduleBinding extends ViewDataBinding {

    @Bindable
    protected ScheduleViewModel mViewModel;

    protected FragmentScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.constraintlayout.widget.ConstraintLayout frameLayout2, androidx.constraintlayout.widget.ConstraintLayout linearLayout, taldarel.shared.ui.LoadingOverlay loadingOverlay, com.google.android.material.floatingactionbutton.FloatingActionButton scheduleAddEventBtn, android.widget.Button scheduleCalendar, android.widget.TextView scheduleDate, com.google.android.material.tabs.TabLayout scheduleTabs, androidx.viewpager.widget.ViewPager scheduleViewPager, android.widget.TextView scheduleWeek) {
        // The ten view arguments are assigned by position after the superclass constructor
        // returns; frameLayout2 and linearLayout share a type, as do scheduleDate and
        // scheduleWeek, so swapping either pair in the parameter list would still compile but bind
        // the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
            this.appBarLayout = appBarLayout;
            this.frameLayout2 = frameLayout2;
            this.linearLayout = linearLayout;
            this.loadingOverlay = loadingOverlay;
            this.scheduleAddEventBtn = scheduleAddEventBtn;
            this.scheduleCalendar = scheduleCalendar;
            this.scheduleDate = scheduleDate;
            this.scheduleTabs = scheduleTabs;
            this.scheduleViewPager = scheduleViewPager;
            this.scheduleWeek = scheduleWeek;
    }
    /**
     * Abstract; getViewModel reflects a model only once mViewModel is assigned and returns null
     * before that.
     */
    public abstract void setViewModel(@Nullable ScheduleViewModel ViewModel);
    @Nullable
    public ScheduleViewModel getViewModel() {
        return mViewModel;
    }
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout2;
    public final androidx.constraintlayout.widget.ConstraintLayout linearLayout;
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton scheduleAddEventBtn;
    public final android.widget.Button scheduleCalendar;
    public final android.widget.TextView scheduleDate;
    public final com.google.android.material.tabs.TabLayout scheduleTabs;
    public final androidx.viewpager.widget.ViewPager scheduleViewPager;
    public final android.widget.TextView scheduleWeek;
    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fetches the default component on each call and hands it to the four-argument overload,
        // so the result equals calling that overload with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, R.layout.fragment_schedule, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, R.layout.fragment_schedule, null, false, component);
    }
    public static FragmentScheduleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentScheduleBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the superclass bind result, which is typed as ViewDataBinding, back to this class.
        return (FragmentScheduleBinding)bind(component, view, R.layout.fragment_schedule);
    }
}
