/*
 * Abstract binding for config_relay_received_fragment. It exposes the layout's eight views as
 * final fields, including two SwitchMaterial toggles, and holds the bindable view model. Its
 * static inflate and bind methods resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.config_relay_received_fragment. The forms without a component pass DataBindingUtil's
 * default component to the deprecated overloads. A concrete subclass supplies setViewModel and
 * decides which views are updated from the model.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import fr.velvitec.raspismsrelay.R;
import fr.velvitec.raspismsrelay.screens.config_assistant.relay_received.ConfigRelayReceivedViewModel;

/**
 * Callers get an instance through inflate or bind rather than a constructor, since the class is
 * abstract.
 */
public abstract class ConfigRelayReceivedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout configHomeContainer;

  @NonNull
  public final TextView configRelayReceivedText;

  @NonNull
  public final TextView configRelayReceivedText5;

  @NonNull
  public final TextView configRelayReceivedText6;

  /**
   * Like the other view fields, this switch is assigned once in the constructor and never
   * replaced.
   */
  @NonNull
  public final SwitchMaterial configSwitchRelayCall;

  @NonNull
  public final SwitchMaterial configSwitchRelayReceived;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView imageView7;

  @Bindable
  protected ConfigRelayReceivedViewModel mViewModel;

  /**
   * The views arrive already located by the subclass. _localFieldCount is the number of observable
   * slots that subclass tracks.
   */
  protected ConfigRelayReceivedFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout configHomeContainer,
      TextView configRelayReceivedText, TextView configRelayReceivedText5,
      TextView configRelayReceivedText6, SwitchMaterial configSwitchRelayCall,
      SwitchMaterial configSwitchRelayReceived, Button confirmButton, ImageView imageView7) {
    // The parent constructor must run first, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.configHomeContainer = configHomeContainer;
    this.configRelayReceivedText = configRelayReceivedText;
    this.configRelayReceivedText5 = configRelayReceivedText5;
    this.configRelayReceivedText6 = configRelayReceivedText6;
    this.configSwitchRelayCall = configSwitchRelayCall;
    this.configSwitchRelayReceived = configSwitchRelayReceived;
    this.confirmButton = confirmButton;
    this.imageView7 = imageView7;
  }

  public abstract void setViewModel(@Nullable ConfigRelayReceivedViewModel viewModel);

  @Nullable
  public ConfigRelayReceivedViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConfigRelayReceivedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigRelayReceivedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigRelayReceivedFragmentBinding>inflateInternal(inflater, R.layout.config_relay_received_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigRelayReceivedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigRelayReceivedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ConfigRelayReceivedFragmentBinding>inflateInternal(inflater, R.layout.config_relay_received_fragment, null, false, component);
  }

  public static ConfigRelayReceivedFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigRelayReceivedFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view already inflated from config_relay_received_fragment, instead of
    // inflating a new one.
    return (ConfigRelayReceivedFragmentBinding)bind(component, view, R.layout.config_relay_received_fragment);
  }
}
