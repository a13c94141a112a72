/*
 * Abstract binding for config_home_fragment. It exposes the layout's button, container, logo,
 * subtitle and loader as final fields and holds the bindable view model. Its static inflate and
 * bind methods resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.config_home_fragment. The forms without a component pass DataBindingUtil's default
 * component to the deprecated overloads. ConfigHomeFragmentBindingImpl supplies setViewModel and
 * the update logic.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.velvitec.raspismsrelay.R;
import fr.velvitec.raspismsrelay.screens.config_assistant.home.ConfigHomeViewModel;

/**
 * Callers get an instance through inflate or bind, which return the concrete subclass for this
 * layout.
 */
public abstract class ConfigHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button configHomeButton;

  @NonNull
  public final ConstraintLayout configHomeContainer;

  @NonNull
  public final ImageView configHomeLogo;

  @NonNull
  public final TextView configHomeSubtitle;

  @NonNull
  public final ProgressBar loader;

  @Bindable
  protected ConfigHomeViewModel mViewModel;

  /**
   * The subclass locates the views through mapBindings before calling this constructor.
   * _localFieldCount is the number of observable slots it tracks.
   */
  protected ConfigHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button configHomeButton, ConstraintLayout configHomeContainer, ImageView configHomeLogo,
      TextView configHomeSubtitle, ProgressBar loader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configHomeButton = configHomeButton;
    this.configHomeContainer = configHomeContainer;
    this.configHomeLogo = configHomeLogo;
    this.configHomeSubtitle = configHomeSubtitle;
    this.loader = loader;
  }

  public abstract void setViewModel(@Nullable ConfigHomeViewModel viewModel);

  @Nullable
  public ConfigHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConfigHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfigHomeFragmentBinding>inflateInternal(inflater, R.layout.config_home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ConfigHomeFragmentBinding>inflateInternal(inflater, R.layout.config_home_fragment, null, false, component);
  }

  public static ConfigHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view already inflated from config_home_fragment, instead of inflating a
    // new one.
    return (ConfigHomeFragmentBinding)bind(component, view, R.layout.config_home_fragment);
  }
}
