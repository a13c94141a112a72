/*
 * Declares the typed view holder for the config_create_phone_fragment layout: a container, a
 * label, a confirm button, an EditText, a progress image, an error TextView, and a bindable
 * ConfigCreatePhoneViewModel slot. Its static inflate and bind methods resolve this layout's
 * resource id through ViewDataBinding and return the binding typed as this class. Overloads that
 * take no component fall back to DataBindingUtil's default component. All view fields are final
 * and set once in the constructor, so they can be read right after inflation.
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
import fr.velvitec.raspismsrelay.screens.config_assistant.create_phone.ConfigCreatePhoneViewModel;

public abstract class ConfigCreatePhoneFragmentBinding extends ViewDataBinding {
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
  protected ConfigCreatePhoneViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the concrete class tracks, and
   * the views arrive in the order of the field list.
   */
  protected ConfigCreatePhoneFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout configHomeContainer, TextView configRelayReceivedText,
      Button confirmButton, EditText editTextPhoneName, ImageView progress,
      TextView textviewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configHomeContainer = configHomeContainer;
    this.configRelayReceivedText = configRelayReceivedText;
    this.confirmButton = confirmButton;
    this.editTextPhoneName = editTextPhoneName;
    this.progress = progress;
    this.textviewError = textviewError;
  }

  /**
   * This is abstract because setting the model must also mark the binding dirty and request a
   * rebind, which only the implementation knows how to do.
   */
  public abstract void setViewModel(@Nullable ConfigCreatePhoneViewModel viewModel);

  @Nullable
  public ConfigCreatePhoneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConfigCreatePhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // This overload fills in DataBindingUtil's default component and uses the deprecated variant
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigCreatePhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates config_create_phone_fragment into root and returns the binding
    // created for it. attachToRoot decides whether the tree is added to root.
    return ViewDataBinding.<ConfigCreatePhoneFragmentBinding>inflateInternal(inflater, R.layout.config_create_phone_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigCreatePhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigCreatePhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root view has no layout params from a container and must be
    // added by the caller.
    return ViewDataBinding.<ConfigCreatePhoneFragmentBinding>inflateInternal(inflater, R.layout.config_create_phone_fragment, null, false, component);
  }

  public static ConfigCreatePhoneFragmentBinding bind(@NonNull View view) {
    // bind does not inflate: it builds a binding around a view that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigCreatePhoneFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view comes from config_create_phone_fragment, since the base
    // bind resolves the binding by that layout id.
    return (ConfigCreatePhoneFragmentBinding)bind(component, view, R.layout.config_create_phone_fragment);
  }
}
