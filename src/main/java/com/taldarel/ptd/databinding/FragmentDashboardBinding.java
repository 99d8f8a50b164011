/*
 * Joins the fragment_dashboard layout to a DashboardViewModel and exposes thirty-five of its views
 * as public final fields. These include headers, buttons, two RecyclerViews, a NestedScrollView
 * and a LoadingOverlay. The static inflate overloads create the tree from
 * R.layout.fragment_dashboard, and the bind overloads wrap a tree already built from it, all
 * through ViewDataBinding. The model enters through the abstract setViewModel and is read back via
 * getViewModel. Because every view is a final field fixed at construction, a holder of this
 * binding can reach any of them without looking them up by id.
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

import taldarel.application.dashboard.DashboardViewModel;

public abstract class FragmentDashboardBinding extends ViewDataBinding {

    @Bindable
    protected DashboardViewModel mViewModel;

    /**
     * Takes the thirty-five views in character order of their field names and assigns each to the
     * field of the same name. For example, textView8 comes after textView32 because '3' sorts
     * before '8', not because of numeric value. A subclass calling this constructor must pass its
     * arguments in exactly this order, since many share a type and a swap would still compile.
     */
    protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView clientFullname, android.widget.ImageView clientProfileImage, android.widget.LinearLayout clientSwitchInterlude, android.widget.TextView currentClientName, androidx.constraintlayout.widget.ConstraintLayout dashboardCompactHeader, android.widget.ImageView dashboardCompactHeaderDivider, android.widget.TextView dashboardCompactTitle, androidx.constraintlayout.widget.ConstraintLayout dashboardHeader, android.widget.ImageView dashboardHeaderImage, android.widget.ImageView dashboardMessengerBtn, androidx.recyclerview.widget.RecyclerView dashboardSchedule, androidx.core.widget.NestedScrollView dashboardScroll, android.widget.ImageView dashboardSettingsBtn, android.widget.LinearLayout dashboardTrainerExitBtn, android.widget.ImageView dashboardTrainerSettingsBtn, android.widget.TextView dashboardTrainerTitle, android.widget.TextView dashboardUpnextTitle, android.widget.TextView dashboardUsername, androidx.recyclerview.widget.RecyclerView dashboardWidgets, android.widget.TextView dashboardWidgetsTitle, androidx.constraintlayout.widget.ConstraintLayout frameLayout3, android.widget.ImageView imageView31, taldarel.shared.ui.LoadingOverlay loadingOverlay, android.widget.TextView msgBadge, android.widget.ImageButton msgButton, android.widget.TextView progress, android.widget.LinearLayout scheduleNoEvents, android.widget.TextView textView20, android.widget.TextView textView24, android.widget.TextView textView32, android.widget.TextView textView8, android.widget.TextView trainerName, androidx.cardview.widget.CardView trainerProfileCard, android.widget.ImageView trainerThumbnail, android.widget.LinearLayout trainerViewingBar) {
        super(_bindingComponent, _root, _localFieldCount);
            this.clientFullname = clientFullname;
            this.clientProfileImage = clientProfileImage;
            this.clientSwitchInterlude = clientSwitchInterlude;
            this.currentClientName = currentClientName;
            this.dashboardCompactHeader = dashboardCompactHeader;
            this.dashboardCompactHeaderDivider = dashboardCompactHeaderDivider;
            this.dashboardCompactTitle = dashboardCompactTitle;
            this.dashboardHeader = dashboardHeader;
            this.dashboardHeaderImage = dashboardHeaderImage;
            this.dashboardMessengerBtn = dashboardMessengerBtn;
            this.dashboardSchedule = dashboardSchedule;
            this.dashboardScroll = dashboardScroll;
            this.dashboardSettingsBtn = dashboardSettingsBtn;
            this.dashboardTrainerExitBtn = dashboardTrainerExitBtn;
            this.dashboardTrainerSettingsBtn = dashboardTrainerSettingsBtn;
            this.dashboardTrainerTitle = dashboardTrainerTitle;
            this.dashboardUpnextTitle = dashboardUpnextTitle;
            this.dashboardUsername = dashboardUsername;
            this.dashboardWidgets = dashboardWidgets;
            this.dashboardWidgetsTitle = dashboardWidgetsTitle;
            this.frameLayout3 = frameLayout3;
            this.imageView31 = imageView31;
            this.loadingOverlay = loadingOverlay;
            this.msgBadge = msgBadge;
            this.msgButton = msgButton;
            this.progress = progress;
            this.scheduleNoEvents = scheduleNoEvents;
            this.textView20 = textView20;
            this.textView24 = textView24;
            this.textView32 = textView32;
            this.textView8 = textView8;
            this.trainerName = trainerName;
            this.trainerProfileCard = trainerProfileCard;
            this.trainerThumbnail = trainerThumbnail;
            this.trainerViewingBar = trainerViewingBar;
    }
    /**
     * Abstract; a concrete subclass stores the model and pushes its values into the views below.
     */
    public abstract void setViewModel(@Nullable DashboardViewModel ViewModel);
    @Nullable
    public DashboardViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The declared types matter more than the names. dashboardMessengerBtn, dashboardSettingsBtn
     * and dashboardTrainerSettingsBtn are plain ImageViews, dashboardTrainerExitBtn is a
     * LinearLayout, and only msgButton is an ImageButton. Code that casts or styles them must
     * follow these declared types.
     */
    public final android.widget.TextView clientFullname;
    public final android.widget.ImageView clientProfileImage;
    public final android.widget.LinearLayout clientSwitchInterlude;
    public final android.widget.TextView currentClientName;
    public final androidx.constraintlayout.widget.ConstraintLayout dashboardCompactHeader;
    public final android.widget.ImageView dashboardCompactHeaderDivider;
    public final android.widget.TextView dashboardCompactTitle;
    public final androidx.constraintlayout.widget.ConstraintLayout dashboardHeader;
    public final android.widget.ImageView dashboardHeaderImage;
    public final android.widget.ImageView dashboardMessengerBtn;
    /**
     * dashboardSchedule and dashboardWidgets are RecyclerViews, so their rows come from whatever
     * adapter is attached, not from this binding.
     */
    public final androidx.recyclerview.widget.RecyclerView dashboardSchedule;
    /**
     * The only scrolling container typed among these fields.
     */
    public final androidx.core.widget.NestedScrollView dashboardScroll;
    public final android.widget.ImageView dashboardSettingsBtn;
    public final android.widget.LinearLayout dashboardTrainerExitBtn;
    public final android.widget.ImageView dashboardTrainerSettingsBtn;
    public final android.widget.TextView dashboardTrainerTitle;
    public final android.widget.TextView dashboardUpnextTitle;
    public final android.widget.TextView dashboardUsername;
    public final androidx.recyclerview.widget.RecyclerView dashboardWidgets;
    public final android.widget.TextView dashboardWidgetsTitle;
    /**
     * frameLayout3 is declared as a ConstraintLayout, so ConstraintLayout APIs apply to it
     * whatever its name says.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout3;
    public final android.widget.ImageView imageView31;
    /**
     * A project view type of which only the reference is held here.
     */
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    public final android.widget.TextView msgBadge;
    public final android.widget.ImageButton msgButton;
    /**
     * Declared as a TextView, so reading or setting it works with text, not a numeric progress
     * value.
     */
    public final android.widget.TextView progress;
    public final android.widget.LinearLayout scheduleNoEvents;
    public final android.widget.TextView textView20;
    public final android.widget.TextView textView24;
    public final android.widget.TextView textView32;
    public final android.widget.TextView textView8;
    public final android.widget.TextView trainerName;
    public final androidx.cardview.widget.CardView trainerProfileCard;
    public final android.widget.ImageView trainerThumbnail;
    public final android.widget.LinearLayout trainerViewingBar;
    /**
     * Adds the default component and defers to the four-argument overload. With attachToRoot true
     * the tree is added to root; otherwise root only lends layout parameters.
     */
    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
    }
    /**
     * For callers with no parent. It inflates with a null root and attachToRoot false, so the
     * caller must attach the returned root view itself.
     */
    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_dashboard, using the default component.
     */
    public static FragmentDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes an explicit, possibly null component. The base
     * ViewDataBinding.bind result is cast to this class.
     */
    @Deprecated
    public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
    }
}
