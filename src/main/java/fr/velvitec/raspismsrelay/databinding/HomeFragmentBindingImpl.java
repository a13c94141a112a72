/*
 * Fills the home screen's status icon, status text and menu button from HomeViewModel.relayStatus,
 * a MutableLiveData<RelayStatus>, and sends button clicks to onClickButton. executeBindings turns
 * the RelayStatus's message, button-text and icon resource ids into strings and a drawable through
 * the root view's context, then pushes them to the three views. setViewModel, invalidateAll and
 * onFieldChange raise bits in mDirtyFlags; executeBindings clears them. The list, progress bar,
 * titles and containers are only located for the fragment's use and get no bound values.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velvitec.raspismsrelay.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding implements fr.velvitec.raspismsrelay.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 11 hold the views found by id; slots 0 to 3 are the tagged views, which gives
        // the 12-slot array requested below.
        sViewsWithIds.put(R.id.container_status, 4);
        sViewsWithIds.put(R.id.home_status_title, 5);
        sViewsWithIds.put(R.id.container_status_status, 6);
        sViewsWithIds.put(R.id.container_status_loader, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.home_smslist_title, 9);
        sViewsWithIds.put(R.id.text_view_no_sms, 10);
        sViewsWithIds.put(R.id.sms_list, 11);
    }
    // dirty bits: 0x1 relayStatus, 0x2 viewModel, 0x4 initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, relayStatus, which uses slot 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // The binding tags have been used to find these views; clearing them leaves the views'
        // tags unset.
        this.HomeLayout.setTag(null);
        this.buttonMenuStatus.setTag(null);
        this.homeStatusIcon.setTag(null);
        this.homeStatusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 1);
        // Runs only after mCallback8 exists, since the first binding installs it on
        // buttonMenuStatus.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial-binding bit; it lies inside the 0x7 mask, so a full rebind
                // also refreshes all three status views.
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
        if (fr.velvitec.raspismsrelay.BR.viewModel == variableId) {
            setViewModel((fr.velvitec.raspismsrelay.screens.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.velvitec.raspismsrelay.screens.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next executeBindings fetch relayStatus from the new view model and
            // observe it in place of the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(fr.velvitec.raspismsrelay.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRelayStatus((androidx.lifecycle.MutableLiveData<fr.velvitec.raspismsrelay.screens.home.RelayStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRelayStatus(androidx.lifecycle.MutableLiveData<fr.velvitec.raspismsrelay.screens.home.RelayStatus> ViewModelRelayStatus, int fieldId) {
        // Only a value change (fieldId 0) marks relayStatus dirty and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes during this pass raise
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRelayStatusMessageResourceGetContextGetStringViewModelRelayStatusMessageResource = null;
        java.lang.String viewModelRelayStatusButtonTextResourceGetContextGetStringViewModelRelayStatusButtonTextResource = null;
        androidx.lifecycle.MutableLiveData<fr.velvitec.raspismsrelay.screens.home.RelayStatus> viewModelRelayStatus = null;
        android.graphics.drawable.Drawable viewModelRelayStatusIconResourceGetContextGetDrawableViewModelRelayStatusIconResource = null;
        fr.velvitec.raspismsrelay.screens.home.RelayStatus viewModelRelayStatusGetValue = null;
        int viewModelRelayStatusIconResource = 0;
        int viewModelRelayStatusButtonTextResource = 0;
        fr.velvitec.raspismsrelay.screens.home.HomeViewModel viewModel = mViewModel;
        int viewModelRelayStatusMessageResource = 0;

        // One mask covers every bound view because all three depend on the same RelayStatus value,
        // so any of bits 0x1, 0x2 or 0x4 refreshes them all.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.relayStatus
                    viewModelRelayStatus = viewModel.getRelayStatus();
                }
                // Observes the current LiveData in slot 0, or stops observing when the view model
                // is null.
                updateLiveDataRegistration(0, viewModelRelayStatus);


                if (viewModelRelayStatus != null) {
                    // read viewModel.relayStatus.getValue()
                    viewModelRelayStatusGetValue = viewModelRelayStatus.getValue();
                }


                // The three resource ids keep their initial value of 0 unless a RelayStatus value
                // is present.
                if (viewModelRelayStatusGetValue != null) {
                    // read viewModel.relayStatus.getValue().getMessageResource()
                    viewModelRelayStatusMessageResource = viewModelRelayStatusGetValue.getMessageResource();
                    // read viewModel.relayStatus.getValue().getButtonTextResource()
                    viewModelRelayStatusButtonTextResource = viewModelRelayStatusGetValue.getButtonTextResource();
                    // read viewModel.relayStatus.getValue().getIconResource()
                    viewModelRelayStatusIconResource = viewModelRelayStatusGetValue.getIconResource();
                }


                // read getContext().getString(viewModelRelayStatus.getValue().getMessageResource())
                viewModelRelayStatusMessageResourceGetContextGetStringViewModelRelayStatusMessageResource = getRoot().getContext().getString(viewModelRelayStatusMessageResource);
                // read getContext().getString(viewModelRelayStatus.getValue().getButtonTextResource())
                viewModelRelayStatusButtonTextResourceGetContextGetStringViewModelRelayStatusButtonTextResource = getRoot().getContext().getString(viewModelRelayStatusButtonTextResource);
                // read getContext().getDrawable(viewModelRelayStatus.getValue().getIconResource())
                viewModelRelayStatusIconResourceGetContextGetDrawableViewModelRelayStatusIconResource = getRoot().getContext().getDrawable(viewModelRelayStatusIconResource);
        }
        // The click listener is installed only on the first binding; it reads mViewModel when it
        // fires.
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonMenuStatus.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonMenuStatus, viewModelRelayStatusButtonTextResourceGetContextGetStringViewModelRelayStatusButtonTextResource);
            fr.velvitec.raspismsrelay.util.BindingAdaptersKt.setImageDrawable(this.homeStatusIcon, viewModelRelayStatusIconResourceGetContextGetDrawableViewModelRelayStatusIconResource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeStatusText, viewModelRelayStatusMessageResourceGetContextGetStringViewModelRelayStatusMessageResource);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.velvitec.raspismsrelay.screens.home.HomeViewModel viewModel = mViewModel;



        // sourceId is not checked because mCallback8 (id 1) is the only click callback; with no
        // view model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onClickButton();
        }
    }
}
