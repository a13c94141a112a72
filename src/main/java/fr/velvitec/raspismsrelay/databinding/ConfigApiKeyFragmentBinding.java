/*
 * Declares the typed view holder for the config_api_key_fragment layout: six non-null view
 * references and a bindable ConfigApiKeyViewModel slot that a concrete subclass fills through
 * setViewModel. The static inflate and bind methods are the entry points. Each one funnels into
 * ViewDataBinding.inflateInternal or bind with this layout id. The overloads without a component
 * argument pass DataBindingUtil's default component. The view fields are final and assigned once
 * in the constructor, so callers can read them right after inflation.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.velvitec.raspismsrelay.R;
import fr.velvitec.raspismsrelay.screens.config_assistant.api_key.ConfigApiKeyViewModel;

public abstract class ConfigApiKeyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout configHomeContainer;

  @NonNull
  public final TextView configRelayReceivedText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText editTextPhoneName;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView textviewError;

  @Bindable
  protected ConfigApiKeyViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks. The concrete class
   * passes 2, one for apiKey and one for errorText.
   */
  protected ConfigApiKeyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout configHomeContainer, TextView configRelayReceivedText, Button confirmButton,
      EditText editTextPhoneName, ImageView progress, TextView textviewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configHomeContainer = configHomeContainer;
    this.configRelayReceivedText = configRelayReceivedText;
    this.confirmButton = confirmButton;
    this.editTextPhoneName = editTextPhoneName;
    this.progress = progress;
    this.textviewError = textviewError;
  }

  /**
   * This is abstract because storing the model is not enough: the implementation must also set its
   * dirty bit and request a rebind so the views pick up the new model.
   */
  public abstract void setViewModel(@Nullable ConfigApiKeyViewModel viewModel);

  @Nullable
  public ConfigApiKeyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConfigApiKeyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root. When it is false, root is
    // still used to build the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigApiKeyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding object tied
    // to that layout, typed here as this abstract class.
    return ViewDataBinding.<ConfigApiKeyFragmentBinding>inflateInternal(inflater, R.layout.config_api_key_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigApiKeyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigApiKeyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root view gets no parent layout params and is not
    // attached, so the caller must add it to a container.
    return ViewDataBinding.<ConfigApiKeyFragmentBinding>inflateInternal(inflater, R.layout.config_api_key_fragment, null, false, component);
  }

  public static ConfigApiKeyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigApiKeyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by the given layout id, so the view must come from
    // config_api_key_fragment for the cast to hold.
    return (ConfigApiKeyFragmentBinding)bind(component, view, R.layout.config_api_key_fragment);
  }
}
