/*
 * Binds the fragment_forgot_password layout to a ForgotPasswordViewModel and keeps typed
 * references to its app bar, intro text, loading overlay, send-password button, toolbar, and a
 * username EditText inside its own ConstraintLayout container. The static inflate overloads either
 * attach the inflated view to a parent or leave it detached, and bind wraps an already inflated
 * view; all of them end in ViewDataBinding with this layout id. The constructor fixes the view
 * fields once, and the view model is attached afterwards through the abstract setter.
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

import taldarel.application.authentication.password.ForgotPasswordViewModel;

public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {

    @Bindable
    protected ForgotPasswordViewModel mViewModel;

    /**
     * Takes the seven views found in the layout and keeps each in a final field; the base
     * constructor receives the count of observable fields it must watch.
     */
    protected FragmentForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, android.widget.TextView intro, taldarel.shared.ui.LoadingOverlay loadingOverlay, android.widget.Button sendPassword, androidx.appcompat.widget.Toolbar toolbar, android.widget.EditText username, androidx.constraintlayout.widget.ConstraintLayout usernameContainer) {
        super(_bindingComponent, _root, _localFieldCount);
            this.appBarLayout = appBarLayout;
            this.intro = intro;
            this.loadingOverlay = loadingOverlay;
            this.sendPassword = sendPassword;
            this.toolbar = toolbar;
            this.username = username;
            this.usernameContainer = usernameContainer;
    }
    /**
     * Concrete bindings implement this to record the view model and trigger a rebind. Null is
     * accepted per the annotation.
     */
    public abstract void setViewModel(@Nullable ForgotPasswordViewModel ViewModel);
    @Nullable
    public ForgotPasswordViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Public, final and set only in the constructor, so these references never change after the
     * binding is built.
     */
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.TextView intro;
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    public final android.widget.Button sendPassword;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * The username input is a plain EditText that sits inside usernameContainer, so the text field
     * and its container are separate fields.
     */
    public final android.widget.EditText username;
    public final androidx.constraintlayout.widget.ConstraintLayout usernameContainer;
    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds when this runs. attachToRoot
        // decides whether the view is added to root or root only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Hard-codes the fragment_forgot_password layout id, so this binding type always matches
        // that layout.
        return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached-inflation shortcut that uses the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false flag: the root view comes back unattached and with no parent
        // layout parameters.
        return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, null, false, component);
    }
    public static FragmentForgotPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of this layout and casts the general binding that
        // ViewDataBinding returns to this type.
        return (FragmentForgotPasswordBinding)bind(component, view, R.layout.fragment_forgot_password);
    }
}
