/*
 * Binds the config assistant's home screen. Its only dynamic behavior is sending a click on
 * configHomeButton to the view model's navigateConnect. No LiveData is observed: the local field
 * count is 0 and onFieldChange returns false. mDirtyFlags therefore uses 0x1 for a new view model
 * and 0x2 for a full refresh. executeBindings installs the click listener only on 0x2, and the
 * constructor's invalidateAll makes that happen on the first pass.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.velvitec.raspismsrelay.R;

public class ConfigHomeFragmentBindingImpl extends ConfigHomeFragmentBinding implements fr.velvitec.raspismsrelay.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slots 2 to 4. Slot 0 is the root container and slot 1 is the tagged
        // button.
        sViewsWithIds.put(R.id.config_home_subtitle, 2);
        sViewsWithIds.put(R.id.config_home_logo, 3);
        sViewsWithIds.put(R.id.loader, 4);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public ConfigHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the two tagged views plus the three id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConfigHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means no observable fields. The arguments follow the parent constructor's
        // order, not slot order, so the button comes from slot 1 and the container from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.configHomeButton.setTag(null);
        this.configHomeContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 also clears 0x1, which loses nothing because 0x1 drives no work
                // here.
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
        if (fr.velvitec.raspismsrelay.BR.viewModel == variableId) {
            setViewModel((fr.velvitec.raspismsrelay.screens.config_assistant.home.ConfigHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.velvitec.raspismsrelay.screens.config_assistant.home.ConfigHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 triggers no view update in executeBindings and only marks a pending pass.
            // The click handler reads mViewModel when it fires, so a new view model takes effect
            // at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(fr.velvitec.raspismsrelay.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.velvitec.raspismsrelay.screens.config_assistant.home.ConfigHomeViewModel viewModel = mViewModel;
        // Only a full refresh installs the listener. After setViewModel alone (flags 0x1), 0x1 &
        // 0x2 = 0, so this branch is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.configHomeButton.setOnClickListener(mCallback12);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        fr.velvitec.raspismsrelay.screens.config_assistant.home.ConfigHomeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The click is ignored when no view model is set. sourceId is not checked because this
        // binding creates only callback id 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.navigateConnect();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
