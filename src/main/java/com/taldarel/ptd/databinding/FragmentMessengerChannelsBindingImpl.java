/*
 * Connects the messenger channels layout to a MessengerChannelsViewModel, whose three LiveData
 * values drive the channel list, the search results list and the loading overlay. A LiveData
 * change or a new view model sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears the bits. It re-reads and re-observes only the LiveData whose own bit, the view
 * model bit 0x8 or the invalidate-all bit 0x10 is set, and it updates only the views that depend
 * on them.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentMessengerChannelsBindingImpl extends FragmentMessengerChannelsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id go to slots 4 through 9, while slots 0 through 3 hold the tagged views
        // that carry binding expressions.
        sViewsWithIds.put(R.id.contentBlocker, 4);
        sViewsWithIds.put(R.id.disabledAlert, 5);
        sViewsWithIds.put(com.taldarel.ptd.R.id.imageView, 6);
        sViewsWithIds.put(com.taldarel.ptd.R.id.textView4, 7);
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(com.thejuki.kformmaster.R.id.toolbar, 9);
    }

    public FragmentMessengerChannelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10-slot array holds the tagged views at 0 to 3 and the views found by id at 4 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMessengerChannelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable field slots, matching localFieldId 0 to 2 in
        // onFieldChange. The entries must follow the superclass parameter order, or the casts
        // throw ClassCastException.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (taldarel.shared.ui.LoadingOverlay) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // Only the four tagged views have their lookup tags cleared; the views found by id had
        // none.
        this.channelList.setTag(null);
        this.frameLayout10.setTag(null);
        this.loadingOverlay.setTag(null);
        this.resultsList.setTag(null);
        setRootTag(root);
        // Runs last so that the first pass reads all three LiveData and fills the lists and the
        // overlay.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask in executeBindings, so this single bit forces a full
                // refresh and replaces the all-ones starting value.
                mDirtyFlags = 0x10L;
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
            setViewModel((taldarel.application.messages.channels.MessengerChannelsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable taldarel.application.messages.channels.MessengerChannelsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every read mask, so the next pass fetches all three LiveData from the
            // new view model and moves the observers to them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers here must match those passed to updateLiveDataRegistration: 0 is
        // Loading, 1 is Results and 2 is Channels. Returning true makes the base class request a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelResults((androidx.lifecycle.LiveData<java.util.List<taldarel.model.MessengerChannel>>) object, fieldId);
            case 2 :
                return onChangeViewModelChannels((androidx.lifecycle.LiveData<java.util.List<taldarel.model.MessengerChannel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        // Only BR._all, the marker for a whole LiveData value change, sets the bit; the other two
        // handlers follow the same rule.
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelResults(androidx.lifecycle.LiveData<java.util.List<taldarel.model.MessengerChannel>> ViewModelResults, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelChannels(androidx.lifecycle.LiveData<java.util.List<taldarel.model.MessengerChannel>> ViewModelChannels, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during the pass set
            // new bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        int viewModelLoadingGetValueInt = 0;
        java.util.List<taldarel.model.MessengerChannel> viewModelResultsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.MessengerChannel>> viewModelResults = null;
        java.util.List<taldarel.model.MessengerChannel> viewModelChannelsGetValue = null;
        taldarel.application.messages.channels.MessengerChannelsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.MessengerChannel>> viewModelChannels = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // For example, a new Loading value sets 0x1. 0x1 & 0x19 is nonzero while 0x1a and 0x1c
            // give zero, so only the overlay is read and updated.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.Loading
                    viewModelLoading = viewModel.getLoading();
                }
                // safeUnbox maps a missing LiveData or a null value to 0, which is View.VISIBLE,
                // so the overlay shows while there is no view model.
                updateLiveDataRegistration(0, viewModelLoading);
                // read viewModel.Loading.value
                viewModelLoadingGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.Results
                    viewModelResults = viewModel.getResults();
                }
                updateLiveDataRegistration(1, viewModelResults);
                if (viewModelResults != null) {
                    // read viewModel.Results.value
                    viewModelResultsGetValue = viewModelResults.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.Channels
                    viewModelChannels = viewModel.getChannels();
                }
                updateLiveDataRegistration(2, viewModelChannels);
                // A null LiveData leaves the list null, and that null is passed on to bindItems.
                if (viewModelChannels != null) {
                    // read viewModel.Channels.value
                    viewModelChannelsGetValue = viewModelChannels.getValue();
                }
            }
        }
        // The write masks mirror the read masks, so each view updates only with a value read in
        // this pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            // channelList shows the full channel list and resultsList shows the search results;
            // each uses the static bindItems of its own adapter.
            taldarel.application.messages.channels.MessengerChannelsAdapter.bindItems(this.channelList, viewModelChannelsGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.loadingOverlay.setVisibility(viewModelLoadingGetValueInt);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            taldarel.application.messages.channels.MessengerChannelsSearchAdapter.bindItems(this.resultsList, viewModelResultsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.Loading
        flag 1 (0x2L): viewModel.Results
        flag 2 (0x4L): viewModel.Channels
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
