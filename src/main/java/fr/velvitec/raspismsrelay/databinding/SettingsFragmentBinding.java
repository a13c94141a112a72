/*
 * Declares the settings_fragment layout's binding: final references to its 28 views and two
 * bindable variables, a SettingsViewModel and a UtilKt, whose setters are left to a subclass. The
 * static inflate and bind methods create an instance for R.layout.settings_fragment. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * that take it. The getters return whatever the subclass setters last stored, or null before that.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import fr.velvitec.raspismsrelay.R;
import fr.velvitec.raspismsrelay.screens.settings.SettingsViewModel;
import fr.velvitec.raspismsrelay.util.UtilKt;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout HomeLayout;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button buttonDownloadLogs;

  @NonNull
  public final Button buttonReinit;

  @NonNull
  public final Button buttonSaveSuspension;

  @NonNull
  public final CheckBox confirmReinit;

  @NonNull
  public final EditText inputApiKey;

  @NonNull
  public final TextView labelApiKey;

  @NonNull
  public final TextView reinitText;

  @NonNull
  public final TextView reinitText2;

  @NonNull
  public final TextView reinitText3;

  @NonNull
  public final TextView settingsRelayName;

  @NonNull
  public final TextView settingsRelayToken;

  @NonNull
  public final TextView settingsTitleRelayName;

  @NonNull
  public final SwitchMaterial switchRelayInboundCall;

  @NonNull
  public final SwitchMaterial switchRelayReceivedSms;

  @NonNull
  public final SwitchMaterial switchSuspensionPeriod;

  @NonNull
  public final TextView textSuspensionEnd;

  @NonNull
  public final TextView textSuspensionStart;

  @NonNull
  public final TimePicker timepickerSuspensionEnd;

  @NonNull
  public final TimePicker timepickerSuspensionStart;

  @NonNull
  public final TextView titleReinit;

  @NonNull
  public final TextView titleReinit3;

  @NonNull
  public final TextView titleRelay;

  @NonNull
  public final TextView titleRelay2;

  @NonNull
  public final TextView titleRelayInboundCall;

  @NonNull
  public final TextView titleSettings;

  @NonNull
  public final TextView titleSuspensionPeriod;

  /**
   * Null until a subclass's setViewModel stores a value; getViewModel returns it unchanged.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * The second bindable variable, holding a UtilKt instance; it is null until setUtil is called.
   */
  @Bindable
  protected UtilKt mUtil;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; each view argument is
   * stored in the final field of the same name.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout HomeLayout, Button button2, Button buttonDownloadLogs, Button buttonReinit,
      Button buttonSaveSuspension, CheckBox confirmReinit, EditText inputApiKey,
      TextView labelApiKey, TextView reinitText, TextView reinitText2, TextView reinitText3,
      TextView settingsRelayName, TextView settingsRelayToken, TextView settingsTitleRelayName,
      SwitchMaterial switchRelayInboundCall, SwitchMaterial switchRelayReceivedSms,
      SwitchMaterial switchSuspensionPeriod, TextView textSuspensionEnd,
      TextView textSuspensionStart, TimePicker timepickerSuspensionEnd,
      TimePicker timepickerSuspensionStart, TextView titleReinit, TextView titleReinit3,
      TextView titleRelay, TextView titleRelay2, TextView titleRelayInboundCall,
      TextView titleSettings, TextView titleSuspensionPeriod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.HomeLayout = HomeLayout;
    this.button2 = button2;
    this.buttonDownloadLogs = buttonDownloadLogs;
    this.buttonReinit = buttonReinit;
    this.buttonSaveSuspension = buttonSaveSuspension;
    this.confirmReinit = confirmReinit;
    this.inputApiKey = inputApiKey;
    this.labelApiKey = labelApiKey;
    this.reinitText = reinitText;
    this.reinitText2 = reinitText2;
    this.reinitText3 = reinitText3;
    this.settingsRelayName = settingsRelayName;
    this.settingsRelayToken = settingsRelayToken;
    this.settingsTitleRelayName = settingsTitleRelayName;
    this.switchRelayInboundCall = switchRelayInboundCall;
    this.switchRelayReceivedSms = switchRelayReceivedSms;
    this.switchSuspensionPeriod = switchSuspensionPeriod;
    this.textSuspensionEnd = textSuspensionEnd;
    this.textSuspensionStart = textSuspensionStart;
    this.timepickerSuspensionEnd = timepickerSuspensionEnd;
    this.timepickerSuspensionStart = timepickerSuspensionStart;
    this.titleReinit = titleReinit;
    this.titleReinit3 = titleReinit3;
    this.titleRelay = titleRelay;
    this.titleRelay2 = titleRelay2;
    this.titleRelayInboundCall = titleRelayInboundCall;
    this.titleSettings = titleSettings;
    this.titleSuspensionPeriod = titleSuspensionPeriod;
  }

  /**
   * Left abstract so the subclass can record the change and ask for a rebind.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Left abstract like setViewModel, so the subclass decides how a new UtilKt reaches the views.
   */
  public abstract void setUtil(@Nullable UtilKt util);

  @Nullable
  public fr.velvitec.raspismsrelay.util.UtilKt getUtil() {
    return mUtil;
  }

  /**
   * Inflates into the given parent, attaching the views to it only when attachToRoot is true.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to inflateInternal with the settings_fragment layout id and the given component.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the view tree is built but not added to any parent.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated instead of inflating a new one.
   */
  public static SettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the settings_fragment layout id and casts it to this type.
    return (SettingsFragmentBinding)bind(component, view, R.layout.settings_fragment);
  }
}
