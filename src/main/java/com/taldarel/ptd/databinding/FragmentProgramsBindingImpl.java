/*
 * Binds a programs screen to a ProgramsViewModel. Two Integer LiveData values set the visibility
 * of a loading overlay and a no-results panel. Two list LiveData values feed ProgramsAdapter for
 * the programs list and ProgramsSearchAdapter for the search results list. Each of the four
 * LiveData values has its own local id and dirty bit, and mDirtyFlags also holds one bit for a new
 * view model and one for full invalidation. Changes set bits and request a rebind. executeBindings
 * snapshots and clears the bits, re-reads only the LiveData values whose masks match, refreshes
 * their observers and updates only the affected views.
 */
package com.taldarel.ptd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import taldarel.application.programs.list.ProgramsAdapter;
import taldarel.application.programs.list.ProgramsSearchAdapter;
import taldarel.application.programs.list.ProgramsViewModel;
import taldarel.model.ProgramListItem;
import taldarel.shared.ui.LoadingOverlay;

public class FragmentProgramsBindingImpl extends FragmentProgramsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views: each of the five views is a bound view, so no
        // id table is needed.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProgramsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the programs list at 1, the results list at 2, the no-results
        // layout at 3 and the loading overlay at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentProgramsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed fields, with local ids 0 loading, 1 displayNoResults, 2 listItems and 3
        // results. These match the cases in onFieldChange and the dirty bits 0x1 to 0x8.
        super(bindingComponent, root, 4
            , (LoadingOverlay) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.loadingOverlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noResults.setTag(null);
        this.programResultsList.setTag(null);
        this.programsList.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so visibilities and lists are set even before a view model is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 (0x20) is in every mask (0x3f, 0x31, 0x32, 0x34, 0x38), so all four views
                // are refreshed.
                mDirtyFlags = 0x20L;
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
            setViewModel((ProgramsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProgramsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 (0x10) is also in all four masks, so a new view model causes all four
            // LiveData values to be fetched from it and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id assigned through updateLiveDataRegistration. Ids outside 0 to
        // 3 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDisplayNoResults((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelListItems((LiveData<List<ProgramListItem>>) object, fieldId);
            case 3 :
                return onChangeViewModelResults((LiveData<List<ProgramListItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        // Only a whole-value change (BR._all) marks the loading overlay dirty and requests a
        // rebind.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayNoResults(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayNoResults, int fieldId) {
        // The same rule for displayNoResults, which sets flag 1.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelListItems(LiveData<List<ProgramListItem>> ViewModelListItems, int fieldId) {
        // The same rule for listItems, which sets flag 2 and later refreshes programsList.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelResults(LiveData<List<ProgramListItem>> ViewModelResults, int fieldId) {
        // The same rule for results, which sets flag 3 and later refreshes programResultsList.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so changes that arrive mid-bind are kept
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        java.lang.Integer viewModelLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayNoResults = null;
        java.lang.Integer viewModelDisplayNoResultsGetValue = null;
        int viewModelDisplayNoResultsGetValueVisibility = 0;
        int viewModelLoadingGetValueVisibility = 0;
        List<ProgramListItem> viewModelListItemsGetValue = null;
        LiveData<List<ProgramListItem>> viewModelResults = null;
        LiveData<List<ProgramListItem>> viewModelListItems = null;
        List<ProgramListItem> viewModelResultsGetValue = null;
        ProgramsViewModel viewModel = mViewModel;

        // Each sub-mask is one LiveData bit plus 0x30 (new view model or invalidation). Example: a
        // results change sets 0x8. Then 0x8 & 0x31, 0x8 & 0x32 and 0x8 & 0x34 are each 0, while
        // 0x8 & 0x38 is 0x8, so only results is re-read and only ProgramsSearchAdapter.bindItems
        // runs.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering the current LiveData, even null, drops the observer on whatever
                    // LiveData previously held id 0.
                    updateLiveDataRegistration(0, viewModelLoading);


                    // A missing view model, LiveData or value unboxes to 0, which is View.VISIBLE.
                    // With no view model, both the loading overlay and the no-results panel
                    // therefore show.
                    if (viewModelLoading != null) {
                        // read ViewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.loading.getValue())
                    viewModelLoadingGetValueVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.displayNoResults
                        viewModelDisplayNoResults = viewModel.getDisplayNoResults();
                    }
                    updateLiveDataRegistration(1, viewModelDisplayNoResults);


                    // The same null handling applies here: a null value becomes 0, which is
                    // visible.
                    if (viewModelDisplayNoResults != null) {
                        // read ViewModel.displayNoResults.getValue()
                        viewModelDisplayNoResultsGetValue = viewModelDisplayNoResults.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.displayNoResults.getValue())
                    viewModelDisplayNoResultsGetValueVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayNoResultsGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.listItems
                        viewModelListItems = viewModel.getListItems();
                    }
                    updateLiveDataRegistration(2, viewModelListItems);


                    // Without a view model or a value, the list stays null and is passed as null
                    // to ProgramsAdapter.bindItems.
                    if (viewModelListItems != null) {
                        // read ViewModel.listItems.getValue()
                        viewModelListItemsGetValue = viewModelListItems.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.results
                        viewModelResults = viewModel.getResults();
                    }
                    updateLiveDataRegistration(3, viewModelResults);


                    // Without a view model or a value, the search results list stays null when
                    // handed to its adapter helper.
                    if (viewModelResults != null) {
                        // read ViewModel.results.getValue()
                        viewModelResultsGetValue = viewModelResults.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // The unboxed Integer is passed straight to setVisibility, so the view model's value
            // is used as a View visibility constant.
            this.loadingOverlay.setVisibility(viewModelLoadingGetValueVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.noResults.setVisibility(viewModelDisplayNoResultsGetValueVisibility);
        }
        // Search results go to programResultsList and the full list goes to programsList, each
        // through its own adapter's static helper and each guarded by its own mask.
        if ((dirtyFlags & 0x38L) != 0) {

            ProgramsSearchAdapter.bindItems(this.programResultsList, viewModelResultsGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            ProgramsAdapter.bindItems(this.programsList, viewModelListItemsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.loading
        flag 1 (0x2L): ViewModel.displayNoResults
        flag 2 (0x4L): ViewModel.listItems
        flag 3 (0x8L): ViewModel.results
        flag 4 (0x10L): ViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
