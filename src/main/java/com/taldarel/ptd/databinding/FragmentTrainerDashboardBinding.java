/*
 * Connects the fragment_trainer_dashboard layout to a TrainerDashboardViewModel and keeps ten of
 * its views as final fields: a Button, three ImageViews, two TextViews, a ConstraintLayout and
 * three CardViews. Callers get a binding from the static inflate and bind methods. These all pass
 * the fragment_trainer_dashboard layout id to the superclass, and the overloads without a
 * component use DataBindingUtil's default component. The model is stored in mViewModel and read
 * through getViewModel.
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

import taldarel.application.dashboard.trainer.TrainerDashboardViewModel;

public abstract class FragmentTrainerDashboardBinding extends ViewDataBinding {

    @Bindable
    protected TrainerDashboardViewModel mViewModel;

    protected FragmentTrainerDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button about, androidx.constraintlayout.widget.ConstraintLayout icon, android.widget.ImageView imageView22, android.widget.ImageView listMenuIcon, android.widget.TextView msgBadge, androidx.cardview.widget.CardView trainerAdminSwitch, androidx.cardview.widget.CardView trainerClientSelect, androidx.cardview.widget.CardView trainerMessenger, android.widget.TextView trainerName, android.widget.ImageView trainerProfileImage) {
        // Arguments are matched to fields by position; the three CardViews and the three
        // ImageViews share types, so reordering within either group would compile yet wire a field
        // to the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
            this.about = about;
            this.icon = icon;
            this.imageView22 = imageView22;
            this.listMenuIcon = listMenuIcon;
            this.msgBadge = msgBadge;
            this.trainerAdminSwitch = trainerAdminSwitch;
            this.trainerClientSelect = trainerClientSelect;
            this.trainerMessenger = trainerMessenger;
            this.trainerName = trainerName;
            this.trainerProfileImage = trainerProfileImage;
    }
    /**
     * Abstract; until a model is assigned to mViewModel, getViewModel returns null, so code that
     * reads it early must handle null.
     */
    public abstract void setViewModel(@Nullable TrainerDashboardViewModel ViewModel);
    @Nullable
    public TrainerDashboardViewModel getViewModel() {
        return mViewModel;
    }
    public final android.widget.Button about;
    public final androidx.constraintlayout.widget.ConstraintLayout icon;
    public final android.widget.ImageView imageView22;
    public final android.widget.ImageView listMenuIcon;
    public final android.widget.TextView msgBadge;
    public final androidx.cardview.widget.CardView trainerAdminSwitch;
    public final androidx.cardview.widget.CardView trainerClientSelect;
    public final androidx.cardview.widget.CardView trainerMessenger;
    public final android.widget.TextView trainerName;
    public final android.widget.ImageView trainerProfileImage;
    @NonNull
    public static FragmentTrainerDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTrainerDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the caller's root and attachToRoot straight through; with attachToRoot true but a
        // null root there is nothing to attach to, so the view comes back without a parent.
        return ViewDataBinding.<FragmentTrainerDashboardBinding>inflateInternal(inflater, R.layout.fragment_trainer_dashboard, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTrainerDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTrainerDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentTrainerDashboardBinding>inflateInternal(inflater, R.layout.fragment_trainer_dashboard, null, false, component);
    }
    public static FragmentTrainerDashboardBinding bind(@NonNull View view) {
        // Binds a view already inflated from fragment_trainer_dashboard, using the default
        // component, instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTrainerDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The superclass returns a general ViewDataBinding, hence the cast.
        return (FragmentTrainerDashboardBinding)bind(component, view, R.layout.fragment_trainer_dashboard);
    }
}
