/*
 * Keeps the API key screen and its ConfigApiKeyViewModel in sync in both directions. The model's
 * apiKey and errorText LiveData are observed in slots 0 and 1. A change sets a dirty bit, and
 * executeBindings later copies the current values into the EditText and the error TextView. In the
 * other direction, text watchers installed on the first pass push edited text back into the same
 * LiveData through the two inverse listeners. A click on the confirm button reaches
 * _internalCallbackOnClick, which calls onValidate on the model when one is set. Every bit lives
 * in mDirtyFlags, which is guarded by synchronizing on the binding.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import fr.velvitec.raspismsrelay.R;
import fr.velvitec.raspismsrelay.screens.config_assistant.api_key.ConfigApiKeyViewModel;

public class ConfigApiKeyFragmentBindingImpl extends ConfigApiKeyFragmentBinding implements fr.velvitec.raspismsrelay.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.config_relay_received_text, 5);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextPhoneNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.apiKey.getValue()
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editTextPhoneName);
            ConfigApiKeyViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelApiKey = viewModel.getApiKey();
                if (viewModelApiKey != null) {
                    // This change marks flag 0x1, so the next rebind sets the same text back.
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, which keeps the two directions from looping.
                    viewModelApiKey.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirrors the apiKey listener for textviewError. It fires on any text change of that view,
     * including the ones this binding makes itself in executeBindings, and writes the text into
     * errorText.
     */
    private InverseBindingListener textviewErrorandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.errorText.getValue()
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(textviewError);
            ConfigApiKeyViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelErrorText = viewModel.getErrorText();
                if (viewModelErrorText != null) {
                    viewModelErrorText.setValue(callbackArg_0);
                }
            }
        }
    };

    public ConfigApiKeyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in total: the root, the EditText, the error text and the button come from the
        // layout, and slots 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConfigApiKeyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: slot 0 for apiKey and slot 1 for errorText, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.configHomeContainer.setTag(null);
        this.confirmButton.setTag(null);
        this.editTextPhoneName.setTag(null);
        this.textviewError.setTag(null);

        setRootTag(root);
        // listeners
        mCallback1 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 1);
        // Runs only after mCallback1 exists, because the first executeBindings hands that listener
        // to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both text masks used in executeBindings: 0x8 & 0xd = 0x8 and 0x8
                // & 0xe = 0x8. One call therefore installs the listeners and refreshes both texts.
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
        // Any other id is refused.
        if (fr.velvitec.raspismsrelay.BR.viewModel == variableId) {
            setViewModel((fr.velvitec.raspismsrelay.screens.config_assistant.api_key.ConfigApiKeyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable fr.velvitec.raspismsrelay.screens.config_assistant.api_key.ConfigApiKeyViewModel _viewModel) {
        this.mViewModel = _viewModel;
        synchronized(this) {
            // 0x4 is also inside both masks, 0xd and 0xe. A new model makes the binding re-read
            // both LiveData and move its observers to them.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding learn of the swap, and requestRebind schedules executeBindings
        // rather than running it right away.
        notifyPropertyChanged(fr.velvitec.raspismsrelay.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Any slot other than
        // 0 or 1 is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelApiKey((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelApiKey(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelApiKey, int fieldId) {
        // fieldId 0 is the whole-object change id that LiveData observation reports. Only then is
        // bit 0x1 set and true returned, so the base schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        // Same as apiKey, but it sets bit 0x2 for errorText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives during this
        // rebind sets a fresh bit and is handled on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelErrorText = null;
        fr.velvitec.raspismsrelay.screens.config_assistant.api_key.ConfigApiKeyViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelApiKey = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorText1 = null;
        java.lang.String viewModelApiKeyJavaLangString = null;

        // 0xd is 0x1|0x4|0x8: apiKey changed, the model changed, or a full invalidate. For
        // example, a change to errorText alone (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.apiKey
                    viewModelApiKey = viewModel.getApiKey();
                }
                // This is called even with null, so the previous model's apiKey stops being
                // observed when the model is cleared or replaced.
                updateLiveDataRegistration(0, viewModelApiKey);


                if (viewModelApiKey != null) {
                    // read viewModel.apiKey.getValue()
                    viewModelApiKeyJavaLangString = viewModelApiKey.getValue();
                }
        }
        // 0xe is 0x2|0x4|0x8, the errorText counterpart of the block above.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.errorText
                    viewModelErrorText1 = viewModel.getErrorText();
                }
                updateLiveDataRegistration(1, viewModelErrorText1);


                if (viewModelErrorText1 != null) {
                    // read viewModel.errorText.getValue()
                    viewModelErrorText = viewModelErrorText1.getValue();
                }
        }
        // Runs only on invalidateAll's bit. The listeners read mViewModel when they fire, so a
        // later model swap does not need them reinstalled.
        if ((dirtyFlags & 0x8L) != 0) {
            // click listener and inverse listeners for both text fields
            this.confirmButton.setOnClickListener(mCallback1);
            // The inverse listener is the last argument, so the watcher calls it after each text
            // change. The three null callbacks add no other behavior.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextPhoneName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextPhoneNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textviewError, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textviewErrorandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api {
            //   editTextPhoneName.setText(viewModel.apiKey.getValue())
            // }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPhoneName, viewModelApiKeyJavaLangString);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api {
            //   textviewError.setText(viewModel.errorText)
            // }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewError, viewModelErrorText);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        fr.velvitec.raspismsrelay.screens.config_assistant.api_key.ConfigApiKeyViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click before setViewModel, or after the model is set to null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // This is the confirm button's only action. The model is read once into a local, so a
            // swap on another thread during the call cannot make it null here.
            viewModel.onValidate();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.apiKey
        flag 1 (0x2L): viewModel.errorText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
