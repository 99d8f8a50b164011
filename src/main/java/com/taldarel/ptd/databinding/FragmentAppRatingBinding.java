/*
 * Binds the fragment_app_rating layout to an AppRatingViewModel and exposes its views as public
 * final fields. These include five ImageButtons named rating1 to rating5, three Buttons, an
 * ImageView, three TextViews, an AppBarLayout and a toolbar. The static inflate overloads create a
 * fresh view tree from the layout, while the bind overloads adopt one that already exists. All of
 * them reach ViewDataBinding with R.layout.fragment_app_rating. The view model flows in through
 * the abstract setViewModel and out through getViewModel.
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

import taldarel.application.settings.appReview.AppRatingViewModel;

public abstract class FragmentAppRatingBinding extends ViewDataBinding {

    @Bindable
    protected AppRatingViewModel mViewModel;

    /**
     * The five rating ImageButtons arrive as separate parameters and are kept in separate fields,
     * not as an array. Code that treats them as a group must name all five, rating1 through
     * rating5.
     */
    protected FragmentAppRatingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addFeedbackSubmit, com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.ImageView appIcon, android.widget.Button leaveRating, android.widget.ImageButton rating1, android.widget.ImageButton rating2, android.widget.ImageButton rating3, android.widget.ImageButton rating4, android.widget.ImageButton rating5, android.widget.Button ratingCancel, android.widget.TextView textView31, android.widget.TextView textView33, android.widget.TextView textView34, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
            this.addFeedbackSubmit = addFeedbackSubmit;
            this.appBarLayout = appBarLayout;
            this.appIcon = appIcon;
            this.leaveRating = leaveRating;
            this.rating1 = rating1;
            this.rating2 = rating2;
            this.rating3 = rating3;
            this.rating4 = rating4;
            this.rating5 = rating5;
            this.ratingCancel = ratingCancel;
            this.textView31 = textView31;
            this.textView33 = textView33;
            this.textView34 = textView34;
            this.toolbar = toolbar;
    }
    /**
     * Abstract; the concrete subclass both assigns mViewModel and drives the layout's expressions
     * from it.
     */
    public abstract void setViewModel(@Nullable AppRatingViewModel ViewModel);
    @Nullable
    public AppRatingViewModel getViewModel() {
        return mViewModel;
    }
    public final android.widget.Button addFeedbackSubmit;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.ImageView appIcon;
    public final android.widget.Button leaveRating;
    public final android.widget.ImageButton rating1;
    public final android.widget.ImageButton rating2;
    public final android.widget.ImageButton rating3;
    public final android.widget.ImageButton rating4;
    public final android.widget.ImageButton rating5;
    public final android.widget.Button ratingCancel;
    public final android.widget.TextView textView31;
    public final android.widget.TextView textView33;
    public final android.widget.TextView textView34;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Adds the default component and defers to the four-argument overload. attachToRoot decides
     * whether the inflated tree joins root.
     */
    @NonNull
    public static FragmentAppRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAppRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentAppRatingBinding>inflateInternal(inflater, R.layout.fragment_app_rating, root, attachToRoot, component);
    }
    /**
     * For callers without a parent view. The result is inflated with a null root, so it is not
     * attached anywhere until the caller adds it.
     */
    @NonNull
    public static FragmentAppRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAppRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentAppRatingBinding>inflateInternal(inflater, R.layout.fragment_app_rating, null, false, component);
    }
    /**
     * Wraps an existing view using the default component. The view is expected to come from
     * fragment_app_rating.
     */
    public static FragmentAppRatingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form with an explicit, possibly null component. It forwards to
     * ViewDataBinding.bind with this layout id and casts the result.
     */
    @Deprecated
    public static FragmentAppRatingBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAppRatingBinding)bind(component, view, R.layout.fragment_app_rating);
    }
}
