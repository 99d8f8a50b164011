/*
 * Keeps the coaching menu layout in step with its view model. The attachment list held in the view
 * model's results LiveData is handed to CoachingItemListAdapter.bindItems for the
 * coachingSearchList RecyclerView. A new view model sets dirty bit 0x2, a LiveData update sets 0x1
 * and invalidateAll sets 0x4. executeBindings takes and clears these bits under the object lock,
 * re-registers the LiveData as observed field 0 and passes its current value, possibly null, to
 * the adapter.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldarel.ptd.R;

public class FragmentCoachingMenuBindingImpl extends FragmentCoachingMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coaching_intro, 2);
        sViewsWithIds.put(R.id.coaching_menu_items_list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCoachingMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots in one pass over the tree: the root at 0, the bound list at
        // 1, and the id-only intro text and menu list at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCoachingMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable field, the results LiveData at local
        // id 0. The casts throw ClassCastException if the layout's views have different types.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.coachingSearchList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any earlier bits. 0x4 alone still passes the
                // 0x7 test, so the next bind refreshes everything.
                mDirtyFlags = 0x4L;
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
            setViewModel((taldarel.application.coaching.menu.CoachingMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable taldarel.application.coaching.menu.CoachingMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResults((androidx.lifecycle.LiveData<java.util.List<taldarel.model.Attachment>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResults(androidx.lifecycle.LiveData<java.util.List<taldarel.model.Attachment>> ViewModelResults, int fieldId) {
        // Only a BR._all notice, meaning the LiveData value changed, marks the results dirty.
        // Returning false for any other id tells the base class that no rebind is needed.
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a change that lands during a bind
            // sets a new bit for a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.Attachment>> viewModelResults = null;
        java.util.List<taldarel.model.Attachment> viewModelResultsGetValue = null;
        taldarel.application.coaching.menu.CoachingMenuViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.Results
                    viewModelResults = viewModel.getResults();
                }
                // This runs even when there is no view model, in which case null is passed and any
                // observer on the previous LiveData is dropped.
                updateLiveDataRegistration(0, viewModelResults);


                if (viewModelResults != null) {
                    // read viewModel.Results.value
                    viewModelResultsGetValue = viewModelResults.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            taldarel.application.coaching.itemList.CoachingItemListAdapter.bindItems(this.coachingSearchList, viewModelResultsGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.Results
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
