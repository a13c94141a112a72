/*
 * Abstract binding for config_finish_fragment. It exposes the layout's five views as final fields
 * and holds the bindable view model. Its static inflate and bind methods resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.config_finish_fragment. The forms without
 * a component pass DataBindingUtil's default component to the deprecated overloads.
 * ConfigFinishFragmentBindingImpl supplies setViewModel and the update logic.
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
import fr.velvitec.raspismsrelay.screens.config_assistant.finish.ConfigFinishViewModel;

/**
 * Callers get an instance through inflate or bind, which return the concrete subclass for this
 * layout.
 */
public abstract class ConfigFinishFragmentBinding extends ViewDataBinding {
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
  protected ConfigFinishViewModel mViewModel;

  /**
   * The subclass locates the views through mapBindings before calling this constructor.
   * _localFieldCount is the number of observable slots it tracks.
   */
  protected ConfigFinishFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout configHomeContainer, ImageView configProgressView,
      TextView configRelayReceivedText, Button confirmButton, ImageView illustration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configHomeContainer = configHomeContainer;
    this.configProgressView = configProgressView;
    this.configRelayReceivedText = configRelayReceivedText;
    this.confirmButton = confirmButton;
    this.illustration = illustration;
  }

  public abstract void setViewModel(@Nullable ConfigFinishViewModel viewModel);

  @Nullable
  public ConfigFinishViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConfigFinishFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigFinishFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigFinishFragmentBinding>inflateInternal(inflater, R.layout.config_finish_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigFinishFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigFinishFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ConfigFinishFragmentBinding>inflateInternal(inflater, R.layout.config_finish_fragment, null, false, component);
  }

  public static ConfigFinishFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigFinishFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view already inflated from config_finish_fragment, instead of inflating a
    // new one.
    return (ConfigFinishFragmentBinding)bind(component, view, R.layout.config_finish_fragment);
  }
}
