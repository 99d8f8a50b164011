/*
 * Connects the fragment_messenger_chat layout to a MessengerChatViewModel. It keeps typed
 * references to a chatkit MessagesList and MessageInput, a toolbar, a container layout, and two
 * overlays, one for loading and one for uploading. Every static inflate or bind method ends in
 * ViewDataBinding with this layout id, and the constructor stores the six views once. The view
 * model is attached through the abstract setter and read with getViewModel.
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

import taldarel.application.messages.chat.MessengerChatViewModel;

public abstract class FragmentMessengerChatBinding extends ViewDataBinding {

    @Bindable
    protected MessengerChatViewModel mViewModel;

    /**
     * Copies the six views handed over from the layout into final fields; the base constructor
     * receives the number of observable fields to track.
     */
    protected FragmentMessengerChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.stfalcon.chatkit.messages.MessagesList chatListView, androidx.constraintlayout.widget.ConstraintLayout frameLayout10, com.stfalcon.chatkit.messages.MessageInput input, taldarel.shared.ui.LoadingOverlay loadingOverlay, androidx.appcompat.widget.Toolbar toolbar, taldarel.shared.ui.UploadingOverlay uploadingOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
            this.chatListView = chatListView;
            this.frameLayout10 = frameLayout10;
            this.input = input;
            this.loadingOverlay = loadingOverlay;
            this.toolbar = toolbar;
            this.uploadingOverlay = uploadingOverlay;
    }
    /**
     * Abstract; a concrete binding records the view model and rebinds. The annotation permits
     * null.
     */
    public abstract void setViewModel(@Nullable MessengerChatViewModel ViewModel);
    @Nullable
    public MessengerChatViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * chatListView and input are view classes from the chatkit library, so their adapters and
     * listeners follow that library's API rather than RecyclerView's or EditText's.
     */
    public final com.stfalcon.chatkit.messages.MessagesList chatListView;
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout10;
    public final com.stfalcon.chatkit.messages.MessageInput input;
    public final taldarel.shared.ui.LoadingOverlay loadingOverlay;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * uploadingOverlay is a separate view from loadingOverlay, so the two can be shown or hidden
     * independently.
     */
    public final taldarel.shared.ui.UploadingOverlay uploadingOverlay;
    @NonNull
    public static FragmentMessengerChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component as it stands at call time, which may be
        // null. attachToRoot decides whether the view joins root or root only lends layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMessengerChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Hard-wires fragment_messenger_chat as the layout this binding type inflates.
        return ViewDataBinding.<FragmentMessengerChatBinding>inflateInternal(inflater, R.layout.fragment_messenger_chat, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMessengerChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMessengerChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and false, the returned view is detached and has no parent layout
        // parameters.
        return ViewDataBinding.<FragmentMessengerChatBinding>inflateInternal(inflater, R.layout.fragment_messenger_chat, null, false, component);
    }
    public static FragmentMessengerChatBinding bind(@NonNull View view) {
        // Default-component form for an already inflated chat view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMessengerChatBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to the given view instead of inflating, then casts the general binding to this
        // type.
        return (FragmentMessengerChatBinding)bind(component, view, R.layout.fragment_messenger_chat);
    }
}
