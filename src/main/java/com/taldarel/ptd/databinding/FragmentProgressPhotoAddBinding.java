/*
 * Connects the fragment_progress_photo_add layout to a ProgressPhotoAddViewModel and exposes five
 * of its views as final fields: a SavingOverlay, a Button, an ImageView, a RecyclerView and a
 * Toolbar. Callers get an instance either by inflating the layout or by binding a view already
 * inflated from it, and the overloads without a component pass DataBindingUtil's default component
 * on. The view model is held in mViewModel, read through getViewModel and set through the abstract
 * setViewModel.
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

import taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddViewModel;

public abstract class FragmentProgressPhotoAddBinding extends ViewDataBinding {

    @Bindable
    protected ProgressPhotoAddViewModel mViewModel;

    protected FragmentProgressPhotoAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , taldarel.shared.ui.SavingOverlay loadingOverlay, android.widget.Button progressPhotoAddPhoto, android.widget.ImageView progressPhotoImage, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.Toolbar toolbar) {
        // Each view argument is stored once here, and because the fields are final they keep
        // pointing at the same views for the life of the binding, even when the view model
        // changes.
        super(_bindingComponent, _root, _localFieldCount);
            this.loadingOverlay = loadingOverlay;
            this.progressPhotoAddPhoto = progressPhotoAddPhoto;
            this.progressPhotoImage = progressPhotoImage;
            this.recyclerView = recyclerView;
            this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable ProgressPhotoAddViewModel ViewModel);
    @Nullable
    public ProgressPhotoAddViewModel getViewModel() {
        return mViewModel;
    }
    public final taldarel.shared.ui.SavingOverlay loadingOverlay;
    public final android.widget.Button progressPhotoAddPhoto;
    public final android.widget.ImageView progressPhotoImage;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public static FragmentProgressPhotoAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProgressPhotoAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProgressPhotoAddBinding>inflateInternal(inflater, R.layout.fragment_progress_photo_add, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentProgressPhotoAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: the call passes a null root and attachToRoot false, so the
        // caller must add the returned root view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProgressPhotoAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentProgressPhotoAddBinding>inflateInternal(inflater, R.layout.fragment_progress_photo_add, null, false, component);
    }
    public static FragmentProgressPhotoAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProgressPhotoAddBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the superclass bind returns the general ViewDataBinding type;
        // view should be the root inflated from fragment_progress_photo_add.
        return (FragmentProgressPhotoAddBinding)bind(component, view, R.layout.fragment_progress_photo_add);
    }
}
