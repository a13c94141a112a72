/*
 * Declares the typed view holder for the config_connect_fragment layout: five non-null views, a
 * confirm button among them, and a bindable ConfigConnectViewModel slot. Callers get an instance
 * through the static inflate or bind methods. Each one routes to ViewDataBinding with this
 * layout's resource id and, when no component is given, DataBindingUtil's default component. The
 * concrete subclass decides what setViewModel does with the model.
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

import fr.velvitec.raspismsrelay.R;
import fr.velvitec.raspismsrelay.screens.config_assistant.connect.ConfigConnectViewModel;

public abstract class ConfigConnectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout configHomeContainer;

  @NonNull
  public final ImageView configProgressView;

  @NonNull
  public final TextView configRelayReceivedText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView illustration;

  @Bindable
  protected ConfigConnectViewModel mViewModel;

  /**
   * The concrete class passes 0 for _localFieldCount because this screen observes no LiveData.
   */
  protected ConfigConnectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout configHomeContainer, ImageView configProgressView,
      TextView configRelayReceivedText, Button confirmButton, ImageView illustration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configHomeContainer = configHomeContainer;
    this.configProgressView = configProgressView;
    this.configRelayReceivedText = configRelayReceivedText;
    this.confirmButton = confirmButton;
    this.illustration = illustration;
  }

  /**
   * This is left abstract so the implementation can set its dirty bit and request a rebind along
   * with storing the value.
   */
  public abstract void setViewModel(@Nullable ConfigConnectViewModel viewModel);

  @Nullable
  public ConfigConnectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConfigConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on each call, so a component set later through
    // DataBindingUtil applies to bindings inflated afterward.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root. When it is false, root still
    // supplies the layout params.
    return ViewDataBinding.<ConfigConnectFragmentBinding>inflateInternal(inflater, R.layout.config_connect_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigConnectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root has no parent layout params and must be
    // added by the caller.
    return ViewDataBinding.<ConfigConnectFragmentBinding>inflateInternal(inflater, R.layout.config_connect_fragment, null, false, component);
  }

  public static ConfigConnectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigConnectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from config_connect_fragment, because the base bind resolves the binding
    // from that layout id before this cast.
    return (ConfigConnectFragmentBinding)bind(component, view, R.layout.config_connect_fragment);
  }
}
