/*
 * Keeps the create-phone screen's views and its view model in step in both directions. The phone
 * name and error text flow from two MutableLiveData values into an EditText and a TextView, and
 * edits to those views flow back through inverse listeners. A click on the confirm button calls
 * the view model's onValidate. Each change sets a bit in mDirtyFlags under a lock: 0x1 for the
 * phone name, 0x2 for the error text, 0x4 for a new view model and 0x8 for a full refresh.
 * executeBindings later applies all pending bits in one pass, and the constructor's invalidateAll
 * makes that first pass install the listeners.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.velvitec.raspismsrelay.R;

/**
 * Implementing the click Listener lets the callback object send clicks back into
 * _internalCallbackOnClick, together with the source id it was created with.
 */
public class ConfigCreatePhoneFragmentBindingImpl extends ConfigCreatePhoneFragmentBinding implements fr.velvitec.raspismsrelay.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have ids but no binding expression to fixed slots in the bindings array.
     * Slots 0 to 3 hold the tagged views, in the order the constructor casts them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.config_relay_received_text, 5);
    }
    /**
     * Created once in the constructor with source id 1, and installed again on every full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public ConfigCreatePhoneFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: four tagged views (root, edit text, error text, button) and the
        // two id-mapped views at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConfigCreatePhoneFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 is the number of observed local fields. Slot 0 is phoneName and slot 1 is
        // errorText, matching the ids used in onFieldChange and updateLiveDataRegistration. The
        // casts take views by index, so changing the slot order in the layout must be matched
        // here.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // These tags served only to locate the views during mapBindings, so they are cleared once
        // the fields hold the views.
        this.configHomeContainer.setTag(null);
        this.confirmButton.setTag(null);
        this.editTextPhoneName.setTag(null);
        this.textviewError.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback13 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 1);
        // mCallback13 is assigned before this call, so the first pass has a listener to install.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. The masks 0xd and 0xe both contain 0x8, so a full
                // refresh re-reads both LiveData values and reinstalls the listeners: 0x8 & 0xd =
                // 0x8, which is nonzero.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only executeBindings clears the flags, so any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and any other id returns false. A value of the wrong
        // type throws ClassCastException from the cast.
        if (fr.velvitec.raspismsrelay.BR.viewModel == variableId) {
            setViewModel((fr.velvitec.raspismsrelay.screens.config_assistant.create_phone.ConfigCreatePhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.velvitec.raspismsrelay.screens.config_assistant.create_phone.ConfigCreatePhoneViewModel ViewModel) {
        // The field is written before the flag is set, so the pass that reads mViewModel sees the
        // new value. Bit 0x4 lies in both 0xd and 0xe, so a new view model re-reads both LiveData
        // values and re-registers their observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(fr.velvitec.raspismsrelay.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the phone name and 1
        // for the error text. Returning true asks for a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneName, int fieldId) {
        // 0 means the whole observed value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the phone name handler, but it marks bit 0x2 so only the error text branch runs
     * again.
     */
    private boolean onChangeViewModelErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorText, int fieldId) {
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
        // The flags are copied and reset under the lock. A change that arrives during this pass
        // sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneName = null;
        java.lang.String viewModelPhoneNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorText = null;
        java.lang.String viewModelErrorTextGetValue = null;
        fr.velvitec.raspismsrelay.screens.config_assistant.create_phone.ConfigCreatePhoneViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // The mask 0xd is 0x1, 0x4 and 0x8 together. For example, after setViewModel the flags
            // are 0x4, and 0x4 & 0xd = 0x4, so the phone name is read again.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneName
                        viewModelPhoneName = viewModel.getPhoneName();
                    }
                    // This runs even when viewModelPhoneName is null. A null value drops the
                    // observer held in slot 0, so a LiveData from an earlier view model stops
                    // triggering rebinds.
                    updateLiveDataRegistration(0, viewModelPhoneName);


                    if (viewModelPhoneName != null) {
                        // read viewModel.phoneName.getValue()
                        viewModelPhoneNameGetValue = viewModelPhoneName.getValue();
                    }
            }
            // The mask 0xe is 0x2, 0x4 and 0x8 together. A change to the phone name alone (0x1)
            // skips this branch.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorText
                        viewModelErrorText = viewModel.getErrorText();
                    }
                    updateLiveDataRegistration(1, viewModelErrorText);


                    if (viewModelErrorText != null) {
                        // read viewModel.errorText.getValue()
                        viewModelErrorTextGetValue = viewModelErrorText.getValue();
                    }
            }
        }
        // Listeners are installed only on a full refresh. They read mViewModel at the moment they
        // fire, so a later setViewModel does not need to reinstall them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.confirmButton.setOnClickListener(mCallback13);
            // The text watcher fires the inverse listener after each edit and pushes the text back
            // into the LiveData. TextViewBindingAdapter.setText leaves the view alone when the
            // text is unchanged, which stops that round trip from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextPhoneName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextPhoneNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textviewError, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textviewErrorandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPhoneName, viewModelPhoneNameGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewError, viewModelErrorTextGetValue);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        fr.velvitec.raspismsrelay.screens.config_assistant.create_phone.ConfigCreatePhoneViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local variable. When no view model is set, the click is
        // ignored. sourceId is not checked because this binding creates only callback id 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onValidate();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextPhoneNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the EditText's current text and writes it to phoneName. Nothing happens if the
        // view model or its LiveData is null. The setValue call comes back through
        // onChangeViewModelPhoneName as bit 0x1, and that rebind then finds the text already
        // equal.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneName.getValue()
            //         is viewModel.phoneName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextPhoneName);
            // localize variables for thread safety
            // viewModel
            fr.velvitec.raspismsrelay.screens.config_assistant.create_phone.ConfigCreatePhoneViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneName = null;
            // viewModel.phoneName != null
            boolean viewModelPhoneNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhoneName = viewModel.getPhoneName();

                viewModelPhoneNameJavaLangObjectNull = (viewModelPhoneName) != (null);
                if (viewModelPhoneNameJavaLangObjectNull) {




                    viewModelPhoneName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the phone name listener for textviewError and writes the error text back into
     * errorText. Both null checks guard the write in the same way.
     */
    private androidx.databinding.InverseBindingListener textviewErrorandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.errorText.getValue()
            //         is viewModel.errorText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textviewError);
            // localize variables for thread safety
            // viewModel.errorText != null
            boolean viewModelErrorTextJavaLangObjectNull = false;
            // viewModel.errorText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelErrorText = null;
            // viewModel
            fr.velvitec.raspismsrelay.screens.config_assistant.create_phone.ConfigCreatePhoneViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelErrorText = viewModel.getErrorText();

                viewModelErrorTextJavaLangObjectNull = (viewModelErrorText) != (null);
                if (viewModelErrorTextJavaLangObjectNull) {




                    viewModelErrorText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
