/*
 * Links the fragment_coaching_menu layout to a CoachingMenuViewModel and exposes three views: a
 * TextView and two RecyclerViews. Instances come from the static inflate overloads, which create
 * the views from the layout, or from bind, which wraps views already created from it. Each path
 * ends in ViewDataBinding with R.layout.fragment_coaching_menu. setViewModel is abstract, and
 * getViewModel returns the stored mViewModel.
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

import taldarel.application.coaching.menu.CoachingMenuViewModel;

public abstract class FragmentCoachingMenuBinding extends ViewDataBinding {

    @Bindable
    protected CoachingMenuViewModel mViewModel;

    /**
     * Hands the component and local field count to ViewDataBinding first, then stores the TextView
     * and both RecyclerViews in their final fields.
     */
    protected FragmentCoachingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView coachingIntro, androidx.recyclerview.widget.RecyclerView coachingMenuItemsList, androidx.recyclerview.widget.RecyclerView coachingSearchList) {
        super(_bindingComponent, _root, _localFieldCount);
            this.coachingIntro = coachingIntro;
            this.coachingMenuItemsList = coachingMenuItemsList;
            this.coachingSearchList = coachingSearchList;
    }
    public abstract void setViewModel(@Nullable CoachingMenuViewModel ViewModel);
    @Nullable
    public CoachingMenuViewModel getViewModel() {
        return mViewModel;
    }
    public final android.widget.TextView coachingIntro;
    /**
     * Both lists are RecyclerViews, so their rows come from whatever adapter is attached to each
     * one, not from this binding.
     */
    public final androidx.recyclerview.widget.RecyclerView coachingMenuItemsList;
    public final androidx.recyclerview.widget.RecyclerView coachingSearchList;
    /**
     * Supplies the default component and forwards. attachToRoot decides whether the new tree is
     * added to root.
     */
    @NonNull
    public static FragmentCoachingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCoachingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCoachingMenuBinding>inflateInternal(inflater, R.layout.fragment_coaching_menu, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCoachingMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form taking an explicit component. It inflates with no parent, so the result is
     * unattached.
     */
    @NonNull
    @Deprecated
    public static FragmentCoachingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCoachingMenuBinding>inflateInternal(inflater, R.layout.fragment_coaching_menu, null, false, component);
    }
    public static FragmentCoachingMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form with an explicit, possibly null component. It is forwarded to
     * ViewDataBinding.bind with this layout id and cast to this type.
     */
    @Deprecated
    public static FragmentCoachingMenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCoachingMenuBinding)bind(component, view, R.layout.fragment_coaching_menu);
    }
}
