/*
 * Binds a chat screen to a MessengerChatViewModel, showing or hiding a loading overlay and an
 * uploading overlay from two Integer LiveData values. The field mDirtyFlags records what has
 * changed. setViewModel, invalidateAll and LiveData change callbacks routed through onFieldChange
 * each set bits in it and request a rebind. executeBindings later takes the bits and clears them
 * under the object lock, then re-reads only the affected values and pushes them to the overlays.
 * LiveData observers are registered inside executeBindings, so a new view model's LiveData is only
 * watched after a rebind has run.
 */
package com.taldarel.ptd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.thejuki.kformmaster.R;

import taldarel.application.messages.chat.MessengerChatViewModel;
import taldarel.shared.ui.LoadingOverlay;
import taldarel.shared.ui.UploadingOverlay;

public class FragmentMessengerChatBindingImpl extends FragmentMessengerChatBinding  {

    /**
     * Null because the layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression are found by id and placed into slots 3 to 5 of
        // the bindings array. Slots 0 to 2 hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.chatListView, 4);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.input, 5);
    }

    public FragmentMessengerChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once into a 6-slot array (indexes 0 to 5), which the
        // private constructor casts into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMessengerChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of locally observed fields, matching LiveData ids 0 (loading) and 1
        // (uploading) in onFieldChange. Each cast index must match the slot that mapBindings
        // filled for that view.
        super(bindingComponent, root, 2
            , (com.stfalcon.chatkit.messages.MessagesList) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.stfalcon.chatkit.messages.MessageInput) bindings[5]
            , (LoadingOverlay) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (UploadingOverlay) bindings[2]
            );
        // The bound views were located by their tags during mapping. Once they are held in fields,
        // the tags are cleared.
        this.frameLayout10.setTag(null);
        this.loadingOverlay.setTag(null);
        this.uploadingOverlay.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the overlays are set even before a view model is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 3 (0x8), but every mask in executeBindings (0xf, 0xd, 0xe)
                // contains that bit, so both overlays are recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including the lone 0x8 left by invalidateAll.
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
        // Only the viewModel variable id is recognised. Any other id changes nothing and returns
        // false. A non-null value of another type makes the cast throw ClassCastException.
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((MessengerChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessengerChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is part of both 0xd and 0xe, so a new view model makes both loading and
            // uploading be fetched again and their observers re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for loading and 1 for
        // uploading. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelUploading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        // Only a whole-value change (BR._all) marks the loading overlay dirty. Returning true
        // tells the base class a rebind is needed.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelUploading, int fieldId) {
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
        // The flags are copied and zeroed under the lock, so a change arriving while the views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelLoadingGetValue = null;
        java.lang.Integer viewModelUploadingGetValue = null;
        MessengerChatViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelUploading = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: if only uploading changed, dirtyFlags is 0x2. Then 0x2 & 0xd is 0, so
            // loading is skipped, while 0x2 & 0xe is 0x2, so uploading is re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering the current LiveData, even when it is null, drops the observer
                    // on any LiveData watched under id 0 before.
                    updateLiveDataRegistration(0, viewModelLoading);


                    // A missing view model, LiveData or value leaves a null Integer. safeUnbox
                    // turns that into 0, which is View.VISIBLE, so the overlay then shows.
                    if (viewModelLoading != null) {
                        // read ViewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.uploading
                        viewModelUploading = viewModel.getUploading();
                    }
                    updateLiveDataRegistration(1, viewModelUploading);


                    if (viewModelUploading != null) {
                        // read ViewModel.uploading.getValue()
                        viewModelUploadingGetValue = viewModelUploading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.uploading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The unboxed Integer goes straight to setVisibility, so the view model's value is
            // used as a View visibility constant.
            this.loadingOverlay.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // This only runs when a bit in 0xe is set, so a change to loading alone leaves the
            // uploading overlay untouched.
            this.uploadingOverlay.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.loading
        flag 1 (0x2L): ViewModel.uploading
        flag 2 (0x4L): ViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
