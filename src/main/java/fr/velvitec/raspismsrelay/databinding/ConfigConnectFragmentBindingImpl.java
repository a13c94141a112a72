/*
 * Wires the connect screen's confirm button to ConfigConnectViewModel.navigateApiKey and does
 * nothing else, since the layout observes no LiveData. The constructor calls invalidateAll, which
 * sets bit 0x2. The first executeBindings then attaches mCallback11 to the button. A click lands
 * in _internalCallbackOnClick, which reads the model stored at that moment.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.velvitec.raspismsrelay.R;

public class ConfigConnectFragmentBindingImpl extends ConfigConnectFragmentBinding implements fr.velvitec.raspismsrelay.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.config_progress_view, 2);
        sViewsWithIds.put(R.id.config_relay_received_text, 3);
        sViewsWithIds.put(R.id.illustration, 4);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback11;

    public ConfigConnectFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, matching the five view fields of the parent class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConfigConnectFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no observers are registered, so onFieldChange is never asked about
        // a real change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        this.configHomeContainer.setTag(null);
        this.confirmButton.setTag(null);

        setRootTag(root);
        // listeners
        mCallback11 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set here. Bit 0x1, used for the view model, is not
                // needed because no view shows model data.
                mDirtyFlags = 0x2L;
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
        // Other ids are refused.
        if (fr.velvitec.raspismsrelay.BR.viewModel == variableId) {
            setViewModel((fr.velvitec.raspismsrelay.screens.config_assistant.connect.ConfigConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable fr.velvitec.raspismsrelay.screens.config_assistant.connect.ConfigConnectViewModel _viewModel) {
        this.mViewModel = _viewModel;
        synchronized(this) {
            // executeBindings acts only on 0x2, so this bit changes no view. It just makes
            // hasPendingBindings report true until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(fr.velvitec.raspismsrelay.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock so that a bit set during the pass is
            // kept for the next one.
            mDirtyFlags = 0;
        }
        // The model is read but not used in this pass, since no view displays model state.
        fr.velvitec.raspismsrelay.screens.config_assistant.connect.ConfigConnectViewModel viewModel = mViewModel;
        // True only after invalidateAll, so the listener is set again on a full invalidate but not
        // on a model swap.
        if ((dirtyFlags & 0x2L) != 0) {
            // api {
            //   confirmButton.setOnClickListener(mCallback11)
            // }
            this.confirmButton.setOnClickListener(mCallback11);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        fr.velvitec.raspismsrelay.screens.config_assistant.connect.ConfigConnectViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click with no model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // The model handles the step to the API key screen. This binding passes it neither the
            // view nor any input.
            viewModel.navigateApiKey();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
