/*
 * Binds the settings screen's views to a SettingsViewModel in both directions. Values held in the
 * view-model's LiveData fields flow into switches, text fields and visibility, while user edits
 * flow back through inverse-binding listeners and click callbacks. Each observed LiveData, the
 * view-model reference and a full refresh own one bit in mDirtyFlags: setters and change
 * notifications set bits and ask for a rebind. executeBindings later takes and clears the whole
 * mask under the lock and refreshes only the views whose mask it hits. The constructor must map
 * the views and create the click callbacks before it calls invalidateAll, because the first pass
 * installs every listener.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.velvitec.raspismsrelay.R;

/**
 * Implements the click Listener interface so that each wrapped OnClickListener created in the
 * constructor calls back into _internalCallbackOnClick with its own source id.
 */
public class SettingsFragmentBindingImpl extends SettingsFragmentBinding implements fr.velvitec.raspismsrelay.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts; passed as is to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that carry an id but no binding
     * expression. They fill slots 16 to 27, after the 16 slots (0 to 15) used by bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_suspension_period, 16);
        sViewsWithIds.put(R.id.title_settings, 17);
        sViewsWithIds.put(R.id.settings_title_relay_name, 18);
        sViewsWithIds.put(R.id.label_api_key, 19);
        sViewsWithIds.put(R.id.title_relay, 20);
        sViewsWithIds.put(R.id.title_relay_inbound_call, 21);
        sViewsWithIds.put(R.id.title_relay2, 22);
        sViewsWithIds.put(R.id.title_reinit, 23);
        sViewsWithIds.put(R.id.title_reinit3, 24);
        sViewsWithIds.put(R.id.reinit_text, 25);
        sViewsWithIds.put(R.id.reinit_text3, 26);
        sViewsWithIds.put(R.id.reinit_text2, 27);
    }

    // listeners
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root view once and fills a 28-slot array, slots 0 to 27, which the
     * private constructor then unpacks by index.
     */
    public SettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to super is the number of locally observed fields, matching the registration
     * slots 0 to 3 used by updateLiveDataRegistration and dispatched in onFieldChange. The array
     * order must match the parameter order of SettingsFragmentBinding's constructor.
     */
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[15]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[7]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TimePicker) bindings[12]
            , (android.widget.TimePicker) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        // Once mapping has located the sixteen bound views, their layout tags are no longer needed
        // and are cleared. setRootTag attaches this binding to the root view.
        this.HomeLayout.setTag(null);
        this.button2.setTag(null);
        this.buttonDownloadLogs.setTag(null);
        this.buttonReinit.setTag(null);
        this.buttonSaveSuspension.setTag(null);
        this.confirmReinit.setTag(null);
        this.inputApiKey.setTag(null);
        this.settingsRelayName.setTag(null);
        this.settingsRelayToken.setTag(null);
        this.switchRelayInboundCall.setTag(null);
        this.switchRelayReceivedSms.setTag(null);
        this.switchSuspensionPeriod.setTag(null);
        this.textSuspensionEnd.setTag(null);
        this.textSuspensionStart.setTag(null);
        this.timepickerSuspensionEnd.setTag(null);
        this.timepickerSuspensionStart.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 5);
        mCallback2 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 1);
        mCallback5 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 4);
        mCallback4 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 3);
        mCallback7 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 6);
        mCallback3 = new fr.velvitec.raspismsrelay.generated.callback.OnClickListener(this, 2);
        // Called last so that the callbacks and inverse listeners already exist when the first
        // rebind installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 is part of every mask tested in
                // executeBindings (0x5f, 0x51, 0x52, 0x54, 0x58 and 0x40 itself), so any bits
                // already pending are covered anyway.
                mDirtyFlags = 0x40L;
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
            setViewModel((fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel) variable);
        }
        else if (fr.velvitec.raspismsrelay.BR.util == variableId) {
            setUtil((fr.velvitec.raspismsrelay.util.UtilKt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(fr.velvitec.raspismsrelay.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setUtil(@Nullable fr.velvitec.raspismsrelay.util.UtilKt Util) {
        this.mUtil = Util;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmReinitialize((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelConfiguration((androidx.lifecycle.MutableLiveData<fr.velvitec.raspismsrelay.database.Configuration>) object, fieldId);
            case 2 :
                return onChangeViewModelRealRelayToken((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowSuspensionPeriod((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfirmReinitialize(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConfirmReinitialize, int fieldId) {
        // 0: any field
        if (fieldId == 0) {
            // Bit 0x1 marks confirmReinitialize; the next pass refreshes only the confirmation
            // checkbox.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other handlers, with bit 0x2 for the configuration LiveData. That bit
     * refreshes the API key field, the relay name and both relay switches.
     */
    private boolean onChangeViewModelConfiguration(androidx.lifecycle.MutableLiveData<fr.velvitec.raspismsrelay.database.Configuration> ViewModelConfiguration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRealRelayToken(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRealRelayToken, int fieldId) {
        // Bit 0x4 marks realRelayToken, which feeds only the token text view.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSuspensionPeriod(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowSuspensionPeriod, int fieldId) {
        // Bit 0x8 marks showSuspensionPeriod, which drives the suspension switch and the
        // visibility of the four suspension views.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means that a change arriving while views are
        // being updated sets a fresh bit and triggers another pass, instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfigurationVelvitecApiKey = null;
        java.lang.String viewModelRealRelayTokenGetValue = null;
        androidx.lifecycle.MutableLiveData<fr.velvitec.raspismsrelay.database.Configuration> viewModelConfiguration = null;
        fr.velvitec.raspismsrelay.database.Configuration viewModelConfigurationFromViewModelConfiguration = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowSuspensionPeriod = null;
        boolean viewModelConfigurationRelayReceivedSms = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRealRelayToken = null;
        int viewModelShowSuspensionPeriodViewVISIBLEViewGONE = 0;
        boolean viewModelConfirmReinitializeGetValue = false;
        java.lang.String viewModelConfigurationRelayName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelConfirmReinitialize = null;
        boolean viewModelConfigurationRelayInboundCall = false;
        boolean viewModelShowSuspensionPeriodGetValue = false;
        // mViewModel is read once, so a concurrent setViewModel cannot make one pass mix values
        // from two view-models.
        fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;

        // 0x5f is the union of the four field bits, the view-model bit 0x10 and the full-refresh
        // bit 0x40. If only 0x40 bits outside it were set, nothing would need reading.
        if ((dirtyFlags & 0x5fL) != 0) {


            // Example: if only confirmReinitialize changed, dirtyFlags is 0x1; 0x1 & 0x51 is
            // nonzero, while 0x1 & 0x52, 0x54 and 0x58 are zero, so only this block runs.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmReinitialize
                        viewModelConfirmReinitialize = viewModel.getConfirmReinitialize();
                    }
                    // Moves the slot-0 observer to the current LiveData, or clears it when the
                    // view-model is null, so changes from a discarded view-model no longer mark
                    // this binding dirty.
                    updateLiveDataRegistration(0, viewModelConfirmReinitialize);


                    // read viewModel.confirmReinitialize.getValue()
                    viewModelConfirmReinitializeGetValue = ViewDataBinding.safeUnbox(viewModelConfirmReinitialize != null ? viewModelConfirmReinitialize.getValue() : null);
            }
            // Runs for bit 0x2, 0x10 or 0x40, and re-registers slot 1 before reading the current
            // Configuration.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.configuration
                        viewModelConfiguration = viewModel.getConfiguration();
                    }
                    updateLiveDataRegistration(1, viewModelConfiguration);


                    if (viewModelConfiguration != null) {
                        // read viewModel.configuration.getValue()
                        viewModelConfigurationFromViewModelConfiguration = viewModelConfiguration.getValue();
                    }


                // When the Configuration is null, the four locals keep null and false. The API key
                // and relay name fields are then cleared and both relay switches shown unchecked.
                if (viewModelConfigurationFromViewModelConfiguration != null) {
                    // read viewModel.configuration.getValue().velvitec_api_key
                    viewModelConfigurationVelvitecApiKey = viewModelConfigurationFromViewModelConfiguration.getVelvitec_api_key();
                    // read viewModel.configuration.getValue().relay_name
                    viewModelConfigurationRelayName = viewModelConfigurationFromViewModelConfiguration.getRelay_name();
                    // read viewModel.configuration.getValue().relay_inbound_call
                    viewModelConfigurationRelayInboundCall = viewModelConfigurationFromViewModelConfiguration.getRelay_inbound_call();
                    // read viewModel.configuration.getValue().relay_received_sms
                    viewModelConfigurationRelayReceivedSms = viewModelConfigurationFromViewModelConfiguration.getRelay_received_sms();
                }
            }
            // Runs for bit 0x4, 0x10 or 0x40; a null LiveData or value leaves the token text null.
            if ((dirtyFlags & 0x54L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realRelayToken
                        viewModelRealRelayToken = viewModel.getRealRelayToken();
                    }
                    updateLiveDataRegistration(2, viewModelRealRelayToken);


                    if (viewModelRealRelayToken != null) {
                        // read viewModel.realRelayToken.getValue()
                        viewModelRealRelayTokenGetValue = viewModelRealRelayToken.getValue();
                    }
            }
            // Runs for bit 0x8, 0x10 or 0x40. A null or unset value unboxes to false, which hides
            // the four suspension views.
            if ((dirtyFlags & 0x58L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSuspensionPeriod
                        viewModelShowSuspensionPeriod = viewModel.getShowSuspensionPeriod();
                    }
                    updateLiveDataRegistration(3, viewModelShowSuspensionPeriod);


                    // read viewModel.showSuspensionPeriod.getValue()
                    viewModelShowSuspensionPeriodGetValue = ViewDataBinding.safeUnbox(viewModelShowSuspensionPeriod != null ? viewModelShowSuspensionPeriod.getValue() : null);


                    if((dirtyFlags & 0x58L) != 0) {
                        if(viewModelShowSuspensionPeriodGetValue) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read viewModel.showSuspensionPeriod.getValue() ? View.VISIBLE : View.GONE
                    viewModelShowSuspensionPeriodViewVISIBLEViewGONE = ((viewModelShowSuspensionPeriodGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Only a full refresh installs the listeners, so they are set once after construction
        // rather than on every field change. Each click listener uses the callback whose id leads
        // to the matching view-model method.
        if ((dirtyFlags & 0x40L) != 0) {

            this.button2.setOnClickListener(mCallback3);
            this.buttonDownloadLogs.setOnClickListener(mCallback2);
            this.buttonReinit.setOnClickListener(mCallback6);
            this.buttonSaveSuspension.setOnClickListener(mCallback7);
            // setListeners wraps the inverse listener in an OnCheckedChangeListener, so every
            // checked change on the checkbox writes back to the view-model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.confirmReinit, (android.widget.CompoundButton.OnCheckedChangeListener)null, confirmReinitandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputApiKey, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputApiKeyandroidTextAttrChanged);
            // This switch has both a click listener and a checked listener. A CompoundButton
            // toggles before it dispatches the click, so the inverse listener writes the new state
            // into the Configuration before updateConfiguration runs.
            this.switchRelayInboundCall.setOnClickListener(mCallback5);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchRelayInboundCall, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchRelayInboundCallandroidCheckedAttrChanged);
            this.switchRelayReceivedSms.setOnClickListener(mCallback4);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchRelayReceivedSms, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchRelayReceivedSmsandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchSuspensionPeriod, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchSuspensionPeriodandroidCheckedAttrChanged);
        }
        // The confirmation checkbox follows confirmReinitialize; the inverse listener closes the
        // loop.
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.confirmReinit, viewModelConfirmReinitializeGetValue);
        }
        // These four views all read the same Configuration object, so one bit, 0x2, refreshes them
        // together.
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputApiKey, viewModelConfigurationVelvitecApiKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsRelayName, viewModelConfigurationRelayName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchRelayInboundCall, viewModelConfigurationRelayInboundCall);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchRelayReceivedSms, viewModelConfigurationRelayReceivedSms);
        }
        // The token view has no inverse listener, so it only displays the value.
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsRelayToken, viewModelRealRelayTokenGetValue);
        }
        // One boolean drives both the switch state and the visibility of both time pickers and
        // their labels: true gives VISIBLE, and false or null gives GONE, which also removes them
        // from the layout.
        if ((dirtyFlags & 0x58L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchSuspensionPeriod, viewModelShowSuspensionPeriodGetValue);
            this.textSuspensionEnd.setVisibility(viewModelShowSuspensionPeriodViewVISIBLEViewGONE);
            this.textSuspensionStart.setVisibility(viewModelShowSuspensionPeriodViewVISIBLEViewGONE);
            this.timepickerSuspensionEnd.setVisibility(viewModelShowSuspensionPeriodViewVISIBLEViewGONE);
            this.timepickerSuspensionStart.setVisibility(viewModelShowSuspensionPeriodViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor; an id outside 1 to 6 does
        // nothing.
        switch(sourceId) {
            // Id 5 belongs to buttonReinit.
            case 5: {
                // localize variables for thread safety
                // viewModel
                fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click that arrives before a view-model is set, or after it is cleared, is
                // ignored rather than failing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.reinitialize();
                }
                break;
            }
            // Id 1 belongs to buttonDownloadLogs.
            case 1: {
                // localize variables for thread safety
                // viewModel
                fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateDownloadLog();
                }
                break;
            }
            // Id 4 belongs to switchRelayInboundCall, whose inverse listener has already stored
            // the new checked state in the Configuration.
            case 4: {
                // localize variables for thread safety
                // viewModel
                fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateConfiguration();
                }
                break;
            }
            // Id 3 belongs to switchRelayReceivedSms and behaves like id 4.
            case 3: {
                // localize variables for thread safety
                // viewModel
                fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateConfiguration();
                }
                break;
            }
            // Id 6 belongs to buttonSaveSuspension.
            case 6: {
                // localize variables for thread safety
                // viewModel
                fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateSuspensionPeriod();
                }
                break;
            }
            // Id 2 belongs to button2, which triggers the same configuration update as the two
            // relay switches.
            case 2: {
                // localize variables for thread safety
                // viewModel
                fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateConfiguration();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener confirmReinitandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the checkbox state back with setValue. That notifies the observed LiveData, sets
        // bit 0x1 through onFieldChange, and leads to a rebind that sets the checkbox to the state
        // it already has.
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmReinitialize.getValue()
            //         is viewModel.confirmReinitialize.setValue((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) ((boolean) confirmReinit.isChecked()))
            boolean callbackArg = confirmReinit.isChecked();
            // viewModel
            fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel.confirmReinitialize
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelConfirmReinitialize = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.confirmReinitialize.setValue((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) ((boolean) confirmReinit.isChecked()))
            boolean viewModelConfirmReinitializeCallbackArg = false;
            // viewModel.confirmReinitialize != null
            boolean viewModelConfirmReinitializeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.confirmReinitialize::setValue
                viewModelConfirmReinitialize = viewModel.getConfirmReinitialize();
                // read viewModel.confirmReinitialize.setValue((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) ((boolean) confirmReinit.isChecked()))
                viewModelConfirmReinitializeCallbackArg = callbackArg;
                // read viewModel.confirmReinitialize != null
                viewModelConfirmReinitializeJavaLangObjectNull = (viewModelConfirmReinitialize) != (null);
                // With no view-model or no LiveData, the user's tick stays only in the view.
                if (viewModelConfirmReinitializeJavaLangObjectNull) {




                    viewModelConfirmReinitialize.setValue(((boolean) (viewModelConfirmReinitializeCallbackArg)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener inputApiKeyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the current text of the API key field into the Configuration object in place.
        // Because setValue is not called, neither this binding nor other observers of the
        // configuration LiveData are notified of the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.configuration.getValue().velvitec_api_key
            //         is viewModel.configuration.getValue().setVelvitec_api_key((java.lang.String) ((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputApiKey)))
            java.lang.String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputApiKey);
            // viewModel
            fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel.configuration.getValue()
            fr.velvitec.raspismsrelay.database.Configuration viewModelConfigurationGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.configuration.getValue().setVelvitec_api_key((java.lang.String) ((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputApiKey)))
            java.lang.String viewModelConfigurationGetValueVelvitecApiKey = null;
            // viewModel.configuration.getValue() != null
            boolean viewModelConfigurationGetValueJavaLangObjectNull = false;
            // viewModel.configuration
            androidx.lifecycle.MutableLiveData<fr.velvitec.raspismsrelay.database.Configuration> viewModelConfiguration = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.configuration::getValue
                viewModelConfiguration = viewModel.getConfiguration();


                if (viewModelConfiguration != null) {
                    // read viewModel.configuration.getValue()
                    viewModelConfigurationGetValue = viewModelConfiguration.getValue();
                }
                // read viewModel.configuration.getValue().setVelvitec_api_key((java.lang.String) ((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputApiKey)))
                viewModelConfigurationGetValueVelvitecApiKey = callbackArg;
                // read viewModel.configuration.getValue() != null
                viewModelConfigurationGetValueJavaLangObjectNull = (viewModelConfigurationGetValue) != (null);
                // If the Configuration is still null, for example before it has loaded, the typed
                // text is not stored anywhere but the field itself.
                if (viewModelConfigurationGetValueJavaLangObjectNull) {




                    viewModelConfigurationGetValue.setVelvitec_api_key(((java.lang.String) (viewModelConfigurationGetValueVelvitecApiKey)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener switchRelayInboundCallandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the inbound-call switch state into the Configuration in place. It fires on every
        // checked change, including the one executeBindings causes when it pushes the stored
        // value, which writes the same value back.
        @Override
        public void onChange() {
            // Inverse of viewModel.configuration.getValue().relay_inbound_call
            //         is viewModel.configuration.getValue().setRelay_inbound_call((java.lang.Boolean) ((java.lang.Boolean) (switchRelayInboundCall.isChecked())))
            boolean callbackArg = switchRelayInboundCall.isChecked();
            // viewModel
            fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel.configuration.getValue()
            fr.velvitec.raspismsrelay.database.Configuration viewModelConfigurationGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.configuration.getValue().setRelay_inbound_call((java.lang.Boolean) ((java.lang.Boolean) (switchRelayInboundCall.isChecked())))
            boolean viewModelConfigurationGetValueRelayInboundCall = false;
            // viewModel.configuration.getValue() != null
            boolean viewModelConfigurationGetValueJavaLangObjectNull = false;
            // viewModel.configuration
            androidx.lifecycle.MutableLiveData<fr.velvitec.raspismsrelay.database.Configuration> viewModelConfiguration = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.configuration::getValue
                viewModelConfiguration = viewModel.getConfiguration();


                if (viewModelConfiguration != null) {
                    // read viewModel.configuration.getValue()
                    viewModelConfigurationGetValue = viewModelConfiguration.getValue();
                }
                // read viewModel.configuration.getValue().setRelay_inbound_call((java.lang.Boolean) ((java.lang.Boolean) (switchRelayInboundCall.isChecked())))
                viewModelConfigurationGetValueRelayInboundCall = callbackArg;
                // read viewModel.configuration.getValue() != null
                viewModelConfigurationGetValueJavaLangObjectNull = (viewModelConfigurationGetValue) != (null);
                // A null Configuration drops the new state; the click callback for id 4 still
                // calls updateConfiguration afterwards.
                if (viewModelConfigurationGetValueJavaLangObjectNull) {




                    viewModelConfigurationGetValue.setRelay_inbound_call(((boolean) (viewModelConfigurationGetValueRelayInboundCall)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener switchRelayReceivedSmsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back as the inbound-call switch, for the received-SMS flag; the Configuration
        // object is changed in place without a LiveData notification.
        @Override
        public void onChange() {
            // Inverse of viewModel.configuration.getValue().relay_received_sms
            //         is viewModel.configuration.getValue().setRelay_received_sms((java.lang.Boolean) ((java.lang.Boolean) (switchRelayReceivedSms.isChecked())))
            boolean callbackArg = switchRelayReceivedSms.isChecked();
            // viewModel
            fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel.configuration.getValue()
            fr.velvitec.raspismsrelay.database.Configuration viewModelConfigurationGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.configuration.getValue().setRelay_received_sms((java.lang.Boolean) ((java.lang.Boolean) (switchRelayReceivedSms.isChecked())))
            boolean viewModelConfigurationGetValueRelayReceivedSms = false;
            // viewModel.configuration.getValue() != null
            boolean viewModelConfigurationGetValueJavaLangObjectNull = false;
            // viewModel.configuration
            androidx.lifecycle.MutableLiveData<fr.velvitec.raspismsrelay.database.Configuration> viewModelConfiguration = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.configuration::getValue
                viewModelConfiguration = viewModel.getConfiguration();


                if (viewModelConfiguration != null) {
                    // read viewModel.configuration.getValue()
                    viewModelConfigurationGetValue = viewModelConfiguration.getValue();
                }
                // read viewModel.configuration.getValue().setRelay_received_sms((java.lang.Boolean) ((java.lang.Boolean) (switchRelayReceivedSms.isChecked())))
                viewModelConfigurationGetValueRelayReceivedSms = callbackArg;
                // read viewModel.configuration.getValue() != null
                viewModelConfigurationGetValueJavaLangObjectNull = (viewModelConfigurationGetValue) != (null);
                if (viewModelConfigurationGetValueJavaLangObjectNull) {




                    viewModelConfigurationGetValue.setRelay_received_sms(((boolean) (viewModelConfigurationGetValueRelayReceivedSms)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener switchSuspensionPeriodandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Unlike the relay switches, this one goes through setValue on showSuspensionPeriod. The
        // resulting 0x8 rebind shows or hides the time pickers and their labels as soon as the
        // switch is flipped.
        @Override
        public void onChange() {
            // Inverse of viewModel.showSuspensionPeriod.getValue()
            //         is viewModel.showSuspensionPeriod.setValue((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) ((boolean) switchSuspensionPeriod.isChecked()))
            boolean callbackArg = switchSuspensionPeriod.isChecked();
            // viewModel
            fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel.showSuspensionPeriod
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowSuspensionPeriod = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.showSuspensionPeriod.setValue((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) ((boolean) switchSuspensionPeriod.isChecked()))
            boolean viewModelShowSuspensionPeriodCallbackArg = false;
            // viewModel.showSuspensionPeriod != null
            boolean viewModelShowSuspensionPeriodJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.showSuspensionPeriod::setValue
                viewModelShowSuspensionPeriod = viewModel.getShowSuspensionPeriod();
                // read viewModel.showSuspensionPeriod.setValue((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) ((boolean) switchSuspensionPeriod.isChecked()))
                viewModelShowSuspensionPeriodCallbackArg = callbackArg;
                // read viewModel.showSuspensionPeriod != null
                viewModelShowSuspensionPeriodJavaLangObjectNull = (viewModelShowSuspensionPeriod) != (null);
                if (viewModelShowSuspensionPeriodJavaLangObjectNull) {




                    // setValue must be called on the main thread, which holds here because
                    // checked-change events are delivered there.
                    viewModelShowSuspensionPeriod.setValue(((boolean) (viewModelShowSuspensionPeriodCallbackArg)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
