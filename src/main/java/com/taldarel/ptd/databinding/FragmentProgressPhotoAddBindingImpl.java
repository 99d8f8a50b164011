/*
 * Binds the add-progress-photo layout to two LiveData values of its view model. The photo Uri is
 * drawn into the image view by ProgressPhotoAddFragment.loadImage, and the button label string is
 * set on the add-photo button through TextViewBindingAdapter.setText. The two LiveData values have
 * separate observed field ids (0 for the photo, 1 for the label) and separate dirty bits. As a
 * result, executeBindings rereads and redraws only the part whose own bit, or the shared
 * view-model or full-refresh bit, is set. The toolbar, list and loading overlay are found by id
 * but receive no bound values.
 */
package com.taldarel.ptd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldarel.ptd.R;

public class FragmentProgressPhotoAddBindingImpl extends FragmentProgressPhotoAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.loadingOverlay, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentProgressPhotoAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: the root at 0, the bound image at 1 and button at 2, then the
        // toolbar, list and overlay at 3 to 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentProgressPhotoAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields match local ids 0 and 1 used by updateLiveDataRegistration below.
        // The parent constructor takes the views in its own order, overlay first, not in slot
        // order.
        super(bindingComponent, root, 2
            , (taldarel.shared.ui.SavingOverlay) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressPhotoAddPhoto.setTag(null);
        this.progressPhotoImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With four flags, the full-refresh bit moves up to 0x8. It satisfies both the 0xd
                // and 0xe tests, so both the image and the label are rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks a new view model. It is part of both masks in executeBindings, so both
            // LiveData values are fetched again from the new instance.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoto((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
            case 1 :
                return onChangeViewModelPhotoBtnLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoto(androidx.lifecycle.LiveData<android.net.Uri> ViewModelPhoto, int fieldId) {
        // As in the label handler below, only a BR._all notice, which means a whole-value change,
        // sets a bit. Returning true lets the base class schedule the rebind.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhotoBtnLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhotoBtnLabel, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<android.net.Uri> viewModelPhoto = null;
        android.net.Uri viewModelPhotoGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhotoBtnLabel = null;
        java.lang.String viewModelPhotoBtnLabelGetValue = null;
        taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddViewModel viewModel = mViewModel;

        // 0xf covers all four flags, so this outer check skips the work only when nothing is
        // dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8, covering the photo, the view model and a full refresh. If
            // only the label LiveData fires, dirtyFlags is 0x2 and 0x2 & 0xd is 0, so the photo is
            // neither reread nor reloaded. Meanwhile 0x2 & 0xe is 0x2, so the label is set again.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photo
                        viewModelPhoto = viewModel.getPhoto();
                    }
                    updateLiveDataRegistration(0, viewModelPhoto);


                    if (viewModelPhoto != null) {
                        // read viewModel.photo.getValue()
                        viewModelPhotoGetValue = viewModelPhoto.getValue();
                    }
            }
            // 0xe is 0x2 | 0x4 | 0x8, the label's counterpart of the photo mask.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photoBtnLabel
                        viewModelPhotoBtnLabel = viewModel.getPhotoBtnLabel();
                    }
                    updateLiveDataRegistration(1, viewModelPhotoBtnLabel);


                    if (viewModelPhotoBtnLabel != null) {
                        // read viewModel.photoBtnLabel.getValue()
                        viewModelPhotoBtnLabelGetValue = viewModelPhotoBtnLabel.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddFragment.loadImage(this.progressPhotoImage, viewModelPhotoGetValue);
        }
        // The text passed here is null when there is no view model, no label LiveData or no value
        // yet.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressPhotoAddPhoto, viewModelPhotoBtnLabelGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.photo
        flag 1 (0x2L): viewModel.photoBtnLabel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
