/*
 * Connects the guides menu layout to a GuidesMenuViewModel. The constructor finds twenty views,
 * and ten LiveData values from the view model then drive the text, visibility and list contents of
 * those views. Each LiveData change or view model swap sets one bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears the bits. It re-reads and re-observes only the
 * LiveData whose own bit, the view model bit or the invalidate-all bit is set, and it writes only
 * the views that depend on them. Lists are handed to static bindItems methods of three adapter
 * classes, and Integer values are applied as view visibility.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bhappdevelopment.yaakovfakiro.R;

/**
 * The view fields and mViewModel come from FragmentGuidesMenuBinding; this class adds the
 * dirty-bit bookkeeping and the code that moves view model values into those views.
 */
public class FragmentGuidesMenuBindingImpl extends FragmentGuidesMenuBinding  {

    /**
     * The layout has no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 10 through 19 of the bindings array. These views carry no binding
        // expression and are found by id, while slots 0 through 9 hold views found by their layout
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guides_menu_scroll, 10);
        sViewsWithIds.put(com.taldarel.ptd.R.id.textView31, 11);
        sViewsWithIds.put(R.id.guides_search_results, 12);
        sViewsWithIds.put(R.id.toggleVideo, 13);
        sViewsWithIds.put(R.id.togglePdf, 14);
        sViewsWithIds.put(R.id.toggleSpreadsheet, 15);
        sViewsWithIds.put(R.id.toggleTextDoc, 16);
        sViewsWithIds.put(com.taldarel.ptd.R.id.imageView39, 17);
        sViewsWithIds.put(com.taldarel.ptd.R.id.imageView40, 18);
        sViewsWithIds.put(com.taldarel.ptd.R.id.no_guides_text, 19);
    }

    public FragmentGuidesMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 20-slot array, one slot per view
        // this binding holds. The 20 covers the tagged slots 0 to 9 and the id slots 10 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentGuidesMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable field slots, matching localFieldId 0 to 9 in
        // onFieldChange and in the updateLiveDataRegistration calls. The array entries must follow
        // the superclass constructor's parameter order; a wrong index casts the wrong view and
        // throws ClassCastException.
        super(bindingComponent, root, 10
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (taldarel.shared.ui.LoadingOverlay) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ToggleButton) bindings[14]
            , (android.widget.ToggleButton) bindings[15]
            , (android.widget.ToggleButton) bindings[16]
            , (android.widget.ToggleButton) bindings[13]
            );
        // Clears the tags that mapBindings used to find the tagged views, now that each view is
        // held in a field.
        this.fileCount.setTag(null);
        this.filesHeader.setTag(null);
        this.frameLayout3.setTag(null);
        this.guidesFiles.setTag(null);
        this.guidesFolders.setTag(null);
        this.guidesResultsList.setTag(null);
        this.loadingOverlay.setTag(null);
        this.noGuides.setTag(null);
        this.searchNoResults.setTag(null);
        this.searchNoResultsText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs last so that the first executeBindings pass reads every LiveData and fills every
        // bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x800 is enough because every mask in executeBindings includes that
                // bit. It also replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings rather than running it at once, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a LiveData change, a new view model or invalidateAll,
            // means the views lag behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than viewModel, so the caller knows this binding did not
        // take the variable. An object of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.guides.menu.GuidesMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable taldarel.application.guides.menu.GuidesMenuViewModel ViewModel) {
        // The assignment sits outside the lock. executeBindings copies mViewModel into a local
        // once, so a single pass works with a single view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 is in every read mask, so the next pass fetches all ten LiveData from the
            // new view model and moves their observers over to them.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    /**
     * Receives notices from the LiveData registered under slots 0 to 9 and routes each one to the
     * method that sets its dirty bit. Returning true makes the base class request a rebind; an
     * unknown slot returns false and nothing happens.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNoResultsLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelFileCountLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelOrphaned((androidx.lifecycle.LiveData<java.util.List<taldarel.model.Attachment>>) object, fieldId);
            case 4 :
                return onChangeViewModelDisplayFolders((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelDisplayFiles((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelDisplayNoResults((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelResults((androidx.lifecycle.LiveData<java.util.List<taldarel.model.Attachment>>) object, fieldId);
            case 8 :
                return onChangeViewModelFolders((androidx.lifecycle.LiveData<java.util.List<taldarel.model.GuidesFolder>>) object, fieldId);
            case 9 :
                return onChangeViewModelDisplayNoGuides((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNoResultsLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNoResultsLabel, int fieldId) {
        // Only the whole-value change marker BR._all counts; any other fieldId is ignored, so no
        // rebind is requested. The nine handlers below follow the same rule, each with its own
        // bit.
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelFileCountLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFileCountLabel, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelOrphaned(androidx.lifecycle.LiveData<java.util.List<taldarel.model.Attachment>> ViewModelOrphaned, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelDisplayFolders(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayFolders, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeViewModelDisplayFiles(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayFiles, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeViewModelDisplayNoResults(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayNoResults, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onChangeViewModelResults(androidx.lifecycle.LiveData<java.util.List<taldarel.model.Attachment>> ViewModelResults, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }
    private boolean onChangeViewModelFolders(androidx.lifecycle.LiveData<java.util.List<taldarel.model.GuidesFolder>> ViewModelFolders, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }
    private boolean onChangeViewModelDisplayNoGuides(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayNoGuides, int fieldId) {
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFileCountLabelGetValue = null;
        int viewModelDisplayFilesGetValueInt = 0;
        java.util.List<taldarel.model.GuidesFolder> viewModelFoldersGetValue = null;
        java.util.List<taldarel.model.Attachment> viewModelOrphanedGetValue = null;
        int viewModelDisplayFoldersGetValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNoResultsLabel = null;
        java.lang.String viewModelNoResultsLabelGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.Attachment>> viewModelResults = null;
        java.util.List<taldarel.model.Attachment> viewModelResultsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        int viewModelLoadingGetValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFileCountLabel = null;
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.GuidesFolder>> viewModelFolders = null;
        int viewModelDisplayNoResultsGetValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayNoResults = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayFiles = null;
        int viewModelDisplayNoGuidesGetValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayNoGuides = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayFolders = null;
        taldarel.application.guides.menu.GuidesMenuViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.Attachment>> viewModelOrphaned = null;

        // 0xfff covers all twelve flags. With none set, no LiveData is read and every view write
        // below is skipped too.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask joins one value bit with 0x400 and 0x800. For example, when only Loading
            // emits, onFieldChange sets 0x2, so only the 0xc02 branch here and the loadingOverlay
            // write run. A new view model sets 0x400, so every branch runs.
            if ((dirtyFlags & 0xc01L) != 0) {
                // With a null view model the LiveData stays null, the registration below drops the
                // old observer, and the label text becomes null.
                if (viewModel != null) {
                    // read viewModel.NoResultsLabel
                    viewModelNoResultsLabel = viewModel.getNoResultsLabel();
                }
                // Re-registers slot 0 on the LiveData just fetched and drops any earlier one, so
                // changes to the current view model's label keep reaching onFieldChange.
                updateLiveDataRegistration(0, viewModelNoResultsLabel);
                if (viewModelNoResultsLabel != null) {
                    // read viewModel.NoResultsLabel.value
                    viewModelNoResultsLabelGetValue = viewModelNoResultsLabel.getValue();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                if (viewModel != null) {
                    // read viewModel.Loading
                    viewModelLoading = viewModel.getLoading();
                }
                // safeUnbox turns a null LiveData or a null value into 0, which is View.VISIBLE,
                // so the loading overlay shows when no value is present.
                updateLiveDataRegistration(1, viewModelLoading);
                // read viewModel.Loading.value
                viewModelLoadingGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                if (viewModel != null) {
                    // read viewModel.FileCountLabel
                    viewModelFileCountLabel = viewModel.getFileCountLabel();
                }
                updateLiveDataRegistration(2, viewModelFileCountLabel);
                if (viewModelFileCountLabel != null) {
                    // read viewModel.FileCountLabel.value
                    viewModelFileCountLabelGetValue = viewModelFileCountLabel.getValue();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (viewModel != null) {
                    // read viewModel.Orphaned
                    viewModelOrphaned = viewModel.getOrphaned();
                }
                updateLiveDataRegistration(3, viewModelOrphaned);
                if (viewModelOrphaned != null) {
                    // read viewModel.Orphaned.value
                    viewModelOrphanedGetValue = viewModelOrphaned.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                if (viewModel != null) {
                    // read viewModel.DisplayFolders
                    viewModelDisplayFolders = viewModel.getDisplayFolders();
                }
                updateLiveDataRegistration(4, viewModelDisplayFolders);
                // read viewModel.DisplayFolders.value
                viewModelDisplayFoldersGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayFolders != null ? viewModelDisplayFolders.getValue() : null);
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.DisplayFiles
                    viewModelDisplayFiles = viewModel.getDisplayFiles();
                }
                updateLiveDataRegistration(5, viewModelDisplayFiles);
                // read viewModel.DisplayFiles.value
                viewModelDisplayFilesGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayFiles != null ? viewModelDisplayFiles.getValue() : null);
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                if (viewModel != null) {
                    // read viewModel.DisplayNoResults
                    viewModelDisplayNoResults = viewModel.getDisplayNoResults();
                }
                updateLiveDataRegistration(6, viewModelDisplayNoResults);
                // read viewModel.DisplayNoResults.value
                viewModelDisplayNoResultsGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayNoResults != null ? viewModelDisplayNoResults.getValue() : null);
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                if (viewModel != null) {
                    // read viewModel.Results
                    viewModelResults = viewModel.getResults();
                }
                updateLiveDataRegistration(7, viewModelResults);
                if (viewModelResults != null) {
                    // read viewModel.Results.value
                    viewModelResultsGetValue = viewModelResults.getValue();
                }
            }
            // Folders and DisplayNoGuides sit at bits 8 and 9, so their masks read 0xd00 and
            // 0xe00; they still include 0x400 and 0x800.
            if ((dirtyFlags & 0xd00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.Folders
                    viewModelFolders = viewModel.getFolders();
                }
                updateLiveDataRegistration(8, viewModelFolders);
                if (viewModelFolders != null) {
                    // read viewModel.Folders.value
                    viewModelFoldersGetValue = viewModelFolders.getValue();
                }
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.DisplayNoGuides
                    viewModelDisplayNoGuides = viewModel.getDisplayNoGuides();
                }
                updateLiveDataRegistration(9, viewModelDisplayNoGuides);
                // read viewModel.DisplayNoGuides.value
                viewModelDisplayNoGuidesGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayNoGuides != null ? viewModelDisplayNoGuides.getValue() : null);
            }
        }
        // The writes use the same masks as the reads above, so a view is set only when the value
        // it depends on was freshly read. Otherwise the local would still hold its default and
        // blank the view.
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileCount, viewModelFileCountLabelGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // filesHeader and guidesFolders share the DisplayFolders value, so the header hides
            // and shows together with the folder list.
            this.filesHeader.setVisibility(viewModelDisplayFoldersGetValueInt);
            this.guidesFolders.setVisibility(viewModelDisplayFoldersGetValueInt);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The file list takes its items from Orphaned but its visibility from DisplayFiles.
            // The two have separate bits, so either can update without rereading the other. A null
            // list is passed to bindItems as it is.
            taldarel.application.guides.menu.GuidesMenuFilesAdapter.bindItems(this.guidesFiles, viewModelOrphanedGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            this.guidesFiles.setVisibility(viewModelDisplayFilesGetValueInt);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // Folder items go through GuidesMenuFolderAdapter.bindItems, and are rebound only when
            // Folders, the view model or invalidateAll is dirty.
            taldarel.application.guides.menu.GuidesMenuFolderAdapter.bindItems(this.guidesFolders, viewModelFoldersGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            taldarel.application.guides.menu.GuidesMenuSearchAdapter.bindItems(this.guidesResultsList, viewModelResultsGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // Loading is an Integer applied directly as visibility, so the view model has to hold
            // View constants such as VISIBLE or GONE.
            this.loadingOverlay.setVisibility(viewModelLoadingGetValueInt);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // noGuides and searchNoResults each follow their own flag, so both can be visible at
            // once if the view model sets both values to VISIBLE.
            this.noGuides.setVisibility(viewModelDisplayNoGuidesGetValueInt);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            this.searchNoResults.setVisibility(viewModelDisplayNoResultsGetValueInt);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // searchNoResultsText shows the NoResultsLabel text, while its container
            // searchNoResults takes its visibility from DisplayNoResults.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchNoResultsText, viewModelNoResultsLabelGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.NoResultsLabel
        flag 1 (0x2L): viewModel.Loading
        flag 2 (0x4L): viewModel.FileCountLabel
        flag 3 (0x8L): viewModel.Orphaned
        flag 4 (0x10L): viewModel.DisplayFolders
        flag 5 (0x20L): viewModel.DisplayFiles
        flag 6 (0x40L): viewModel.DisplayNoResults
        flag 7 (0x80L): viewModel.Results
        flag 8 (0x100L): viewModel.Folders
        flag 9 (0x200L): viewModel.DisplayNoGuides
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): invalidateAll
    flag mapping end*/
}
