/*
 * Connects the fragment_app_feedback layout to an AppFeedbackViewModel and gives callers typed
 * references to its views: a TextInputEditText, three Buttons, a toolbar, an AppBarLayout and a
 * SavingOverlay. An instance comes either from inflate, which builds the views from the layout
 * resource, or from bind, which attaches to views already built from it. Both routes pass through
 * ViewDataBinding with R.layout.fragment_app_feedback. The model goes in through the abstract
 * setViewModel and comes back out through getViewModel.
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

import taldarel.application.settings.appReview.AppFeedbackViewModel;

public abstract class FragmentAppFeedbackBinding extends ViewDataBinding {

    @Bindable
    protected AppFeedbackViewModel mViewModel;

    /**
     * Each view argument lands in the matching final field, so these references never change for
     * the life of this binding.
     */
    protected FragmentAppFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addFeedbackCancel, android.widget.Button addFeedbackSubmit, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.Button feedbackComplete, com.google.android.material.textfield.TextInputEditText feedbackInput, taldarel.shared.ui.SavingOverlay savingOverlay, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
            this.addFeedbackCancel = addFeedbackCancel;
            this.addFeedbackSubmit = addFeedbackSubmit;
            this.appBarLayout = appBarLayout;
            this.feedbackComplete = feedbackComplete;
            this.feedbackInput = feedbackInput;
            this.savingOverlay = savingOverlay;
            this.toolbar = toolbar;
    }
    /**
     * Left abstract; a subclass stores the model and triggers the layout's binding expressions.
     */
    public abstract void setViewModel(@Nullable AppFeedbackViewModel ViewModel);
    @Nullable
    public AppFeedbackViewModel getViewModel() {
        return mViewModel;
    }
    public final android.widget.Button addFeedbackCancel;
    public final android.widget.Button addFeedbackSubmit;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.Button feedbackComplete;
    public final com.google.android.material.textfield.TextInputEditText feedbackInput;
    public final taldarel.shared.ui.SavingOverlay savingOverlay;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Two-step delegation: this overload adds DataBindingUtil's default component and hands off to
     * the deprecated four-argument form.
     */
    @NonNull
    public static FragmentAppFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAppFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAppFeedbackBinding>inflateInternal(inflater, R.layout.fragment_app_feedback, root, attachToRoot, component);
    }
    /**
     * Parentless variant. It delegates to the overload that inflates with a null root and
     * attachToRoot false.
     */
    @NonNull
    public static FragmentAppFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAppFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAppFeedbackBinding>inflateInternal(inflater, R.layout.fragment_app_feedback, null, false, component);
    }
    public static FragmentAppFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects a view inflated from fragment_app_feedback. The base-class result of
     * ViewDataBinding.bind is cast down to this type.
     */
    @Deprecated
    public static FragmentAppFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAppFeedbackBinding)bind(component, view, R.layout.fragment_app_feedback);
    }
}
