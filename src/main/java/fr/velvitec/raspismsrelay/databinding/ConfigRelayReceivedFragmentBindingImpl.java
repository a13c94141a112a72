/*
 * Connects two switches and a confirm button on the relay-received configuration screen to a
 * ConfigRelayReceivedViewModel. The view model's two MutableLiveData<Boolean> values set the
 * switches' checked state. Two InverseBindingListeners write the user's toggles back into the same
 * LiveData. A click on the confirm button calls onValidate. Changes are recorded as bits in
 * mDirtyFlags by setViewModel, invalidateAll and onFieldChange. executeBindings later takes and
 * clears those bits and updates only the views whose bits are set.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import fr.velvitec.raspismsrelay.R;

public class ConfigRelayReceivedFragmentBindingImpl extends ConfigRelayReceivedFragmentBinding implements fr.velvitec.raspismsrelay.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout pulls in no included layouts, so mapBindings has none to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views that are found by id rather than by binding tag, each with its slot in
        // the bindings array; slots 0 to 3 are the tagged, bound views, so these take 4 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView7, 4);
        sViewsWithIds.put(R.id.config_relay_received_text, 5);
        sViewsWithIds.put(R.id.config_relay_received_text5, 6);
        sViewsWithIds.put(R.id.config_relay_received_text6, 7);
    }
    // dirty bits: 0x1 relayInboundCall, 0x2 relayReceivedSms, 0x4 viewModel, 0x8 initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings walks the root view and fills an 8-slot array, one more than the highest slot
     * index 7 used by the tagged views and sViewsWithIds.
     */
    public ConfigRelayReceivedFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ConfigRelayReceivedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, one for each LiveData slot (0 and 1) handled in
        // onFieldChange; the views must be passed in the order the superclass constructor
        // declares.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // The binding tags have already been used by mapBindings to find these views, so they are
        // cleared here and the views' tags are left unset.
        this.configHomeContainer.setTag(null);
        this.configSwitchRelayCall.setTag(null);
        this.configSwitchRelayReceived.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 1);
        // Must run after mCallback10 is assigned, because the first executeBindings installs that
        // callback on the confirm button under bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing into them; 0x8 falls inside both masks
                // 0xd and 0xe, so a full rebind also refreshes both switches and reinstalls the
                // listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change has been recorded that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged, and a value of the wrong type fails at the cast.
        if (fr.velvitec.raspismsrelay.BR.viewModel == variableId) {
            setViewModel((fr.velvitec.raspismsrelay.screens.config_assistant.relay_received.ConfigRelayReceivedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.velvitec.raspismsrelay.screens.config_assistant.relay_received.ConfigRelayReceivedViewModel ViewModel) {
        // The field is stored before the bit is raised, so a rebind triggered by this call already
        // sees the new view model; 0x4 lies in both 0xd and 0xe, so both LiveData are fetched
        // again and re-observed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(fr.velvitec.raspismsrelay.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for relayInboundCall, 1
        // for relayReceivedSms. A true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRelayInboundCall((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRelayReceivedSms((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRelayInboundCall(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRelayInboundCall, int fieldId) {
        // A LiveData value change is reported with fieldId 0; any other id sets no bit and asks
        // for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRelayReceivedSms(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRelayReceivedSms, int fieldId) {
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
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass raises fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelRelayReceivedSmsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRelayInboundCall = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRelayReceivedSms = null;
        java.lang.Boolean viewModelRelayInboundCallGetValue = null;
        fr.velvitec.raspismsrelay.screens.config_assistant.relay_received.ConfigRelayReceivedViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 together. For example, if only relayReceivedSms changed, the
            // flags are 0x2, and 0x2 & 0xd is 0, so this branch and the first switch are skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.relayInboundCall
                        viewModelRelayInboundCall = viewModel.getRelayInboundCall();
                    }
                    // Observes the current LiveData in slot 0 and drops any earlier one; when the
                    // view model is null, null is passed and slot 0 stops observing.
                    updateLiveDataRegistration(0, viewModelRelayInboundCall);


                    if (viewModelRelayInboundCall != null) {
                        // read viewModel.relayInboundCall.getValue()
                        viewModelRelayInboundCallGetValue = viewModelRelayInboundCall.getValue();
                    }
            }
            // 0xe is 0x2, 0x4 and 0x8: the SMS value, the view model and the initial binding.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.relayReceivedSms
                        viewModelRelayReceivedSms = viewModel.getRelayReceivedSms();
                    }
                    updateLiveDataRegistration(1, viewModelRelayReceivedSms);


                    if (viewModelRelayReceivedSms != null) {
                        // read viewModel.relayReceivedSms.getValue()
                        viewModelRelayReceivedSmsGetValue = viewModelRelayReceivedSms.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // safeUnbox turns a null Boolean into false, so a missing view model or an unset value
            // shows the switch unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.configSwitchRelayCall, androidx.databinding.ViewDataBinding.safeUnbox(viewModelRelayInboundCallGetValue));
        }
        // The listeners are installed only on the first binding; they read mViewModel when they
        // fire, so a later view model needs no reinstall.
        if ((dirtyFlags & 0x8L) != 0) {

            // Passes no plain check listener and the inverse listener, so each user toggle is
            // written back into relayInboundCall.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.configSwitchRelayCall, (android.widget.CompoundButton.OnCheckedChangeListener)null, configSwitchRelayCallandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.configSwitchRelayReceived, (android.widget.CompoundButton.OnCheckedChangeListener)null, configSwitchRelayReceivedandroidCheckedAttrChanged);
            this.confirmButton.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.configSwitchRelayReceived, androidx.databinding.ViewDataBinding.safeUnbox(viewModelRelayReceivedSmsGetValue));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.velvitec.raspismsrelay.screens.config_assistant.relay_received.ConfigRelayReceivedViewModel viewModel = mViewModel;



        // sourceId is not checked because mCallback10 (id 1) is the only click callback; with no
        // view model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onValidate();
        }
    }
    /**
     * Copies the call switch's checked state into viewModel.relayInboundCall with setValue. It
     * does nothing when the view model or its LiveData is null.
     */
    private InverseBindingListener configSwitchRelayCallandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.relayInboundCall.getValue()
            //         is viewModel.relayInboundCall.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = configSwitchRelayCall.isChecked();
            // localize variables for thread safety
            // viewModel
            fr.velvitec.raspismsrelay.screens.config_assistant.relay_received.ConfigRelayReceivedViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.relayInboundCall != null
            boolean viewModelRelayInboundCallJavaLangObjectNull = false;
            // viewModel.relayInboundCall
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRelayInboundCall = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRelayInboundCall = viewModel.getRelayInboundCall();

                viewModelRelayInboundCallJavaLangObjectNull = (viewModelRelayInboundCall) != (null);
                if (viewModelRelayInboundCallJavaLangObjectNull) {

                    viewModelRelayInboundCall.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Does the same for the SMS switch and relayReceivedSms. The write causes onFieldChange to
     * raise bit 0x2, which rebinds that switch from the stored value.
     */
    private InverseBindingListener configSwitchRelayReceivedandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.relayReceivedSms.getValue()
            //         is viewModel.relayReceivedSms.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = configSwitchRelayReceived.isChecked();
            // localize variables for thread safety
            // viewModel
            fr.velvitec.raspismsrelay.screens.config_assistant.relay_received.ConfigRelayReceivedViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.relayReceivedSms != null
            boolean viewModelRelayReceivedSmsJavaLangObjectNull = false;
            // viewModel.relayReceivedSms
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRelayReceivedSms = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRelayReceivedSms = viewModel.getRelayReceivedSms();

                viewModelRelayReceivedSmsJavaLangObjectNull = (viewModelRelayReceivedSms) != (null);
                if (viewModelRelayReceivedSmsJavaLangObjectNull) {

                    viewModelRelayReceivedSms.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
}
