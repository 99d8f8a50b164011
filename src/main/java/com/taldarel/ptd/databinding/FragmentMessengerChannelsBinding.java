/*
 * Binds the fragment_messenger_channels layout to a MessengerChannelsViewModel and exposes its ten
 * views as typed fields. These include two RecyclerViews (channelList and resultsList), a
 * contentBlocker and a disabledAlert ConstraintLayout, a loading overlay, an app bar and a
 * toolbar. Callers create an instance through the static inflate overloads or wrap an existing
 * view with bind, and every path reaches ViewDataBinding with this layout id. The constructor then
 * fixes the view references, and the view model is attached afterwards through the abstract
 * setter.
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

import taldarel.application.messages.channels.MessengerChannelsViewModel;

public abstract class FragmentMessengerChannelsBinding extends ViewDataBinding {

    @Bindable
    protected MessengerChannelsViewModel mViewModel;

    /**
     * Stores the ten views found in the inflated layout in final fields after handing the base
     * class the component, the root and the observable field count.
     */
    protected FragmentMessengerChannelsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.recyclerview.widget.RecyclerView channelList, androidx.constraintlayout.widget.ConstraintLayout contentBlocker, androidx.constraintlayout.widget.ConstraintLayout disabledAlert, androidx.constraintlayout.widget.ConstraintLayout frameLayout10, android.widget.ImageView imageView, taldarel.shared.ui.LoadingOverlay loadingOverlay, androidx.recyclerview.widget.RecyclerView resultsList, android.widget.TextView textView4, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
            this.appBarLayout = appBarLayout;
            this.channelList = channelList;
            this.contentBlocker = contentBlocker;
            this.disabledAlert = disabledAlert;
            this.frameLayout10 = frameLayout10;
            this.imageView = imageView;
            this.loadingOverlay = loadingOverlay;
            this.resultsList = resultsList;
            this.textView4 = textView4;
            this.toolbar = toolbar;
    }
    /**
     * A concrete binding implements this to keep the view model and rebind the views. Null is
     * allowed by the annotation.
     */
    public abstract void setViewModel(@Nullable MessengerChannelsViewModel ViewModel);
    @Nullable
    public MessengerChannelsViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Public fields assigned once in the constructor; callers use them directly and cannot replace
     * them.
     */
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    /**
     * channelList and resultsList are two separate RecyclerViews, so each needs its own adapter.
     */
    public final androidx.recyclerview.widget.RecyclerView channelList;
    /**
     * contentBlocker and disabledAlert are separate ConstraintLayouts, so their visibility can be
     * set independently of each other and of the lists.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout contentBlocker;
    public final androidx.constraintlayout.widget.ConstraintLayout disabledAlert;
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout10;
    public final android.widget.ImageView imageView;
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    public final androidx.recyclerview.widget.RecyclerView resultsList;
    public final android.widget.TextView textView4;
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public static FragmentMessengerChannelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component at call time. When attachToRoot is
        // true the view is added to root; otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMessengerChannelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The fragment_messenger_channels id is fixed here, tying this binding type to that one
        // layout.
        return ViewDataBinding.<FragmentMessengerChannelsBinding>inflateInternal(inflater, R.layout.fragment_messenger_channels, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMessengerChannelsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMessengerChannelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false yields an unattached root view with no parent layout parameters.
        return ViewDataBinding.<FragmentMessengerChannelsBinding>inflateInternal(inflater, R.layout.fragment_messenger_channels, null, false, component);
    }
    public static FragmentMessengerChannelsBinding bind(@NonNull View view) {
        // Default-component form for wrapping an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMessengerChannelsBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps the existing view rather than inflating, and casts the general result to this
        // type.
        return (FragmentMessengerChannelsBinding)bind(component, view, R.layout.fragment_messenger_channels);
    }
}
