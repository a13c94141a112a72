/*
 * Declares the home_fragment layout's binding: final references to its twelve views plus the
 * bindable HomeViewModel, whose setter a subclass supplies. The static inflate and bind methods
 * build an instance for R.layout.home_fragment through ViewDataBinding.inflateInternal or the bind
 * lookup. The overloads without a component argument pass DataBindingUtil's default component to
 * their deprecated counterparts.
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
import androidx.recyclerview.widget.RecyclerView;

import fr.velvitec.raspismsrelay.R;
import fr.velvitec.raspismsrelay.screens.home.HomeViewModel;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout HomeLayout;

  @NonNull
  public final Button buttonMenuStatus;

  @NonNull
  public final ConstraintLayout containerStatus;

  @NonNull
  public final ConstraintLayout containerStatusLoader;

  @NonNull
  public final ConstraintLayout containerStatusStatus;

  @NonNull
  public final TextView homeSmslistTitle;

  @NonNull
  public final ImageView homeStatusIcon;

  @NonNull
  public final TextView homeStatusText;

  @NonNull
  public final TextView homeStatusTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView smsList;

  @NonNull
  public final TextView textViewNoSms;

  /**
   * Stays null until the subclass's setViewModel stores a value; getViewModel returns it as is.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout HomeLayout, Button buttonMenuStatus, ConstraintLayout containerStatus,
      ConstraintLayout containerStatusLoader, ConstraintLayout containerStatusStatus,
      TextView homeSmslistTitle, ImageView homeStatusIcon, TextView homeStatusText,
      TextView homeStatusTitle, ProgressBar progressBar, RecyclerView smsList,
      TextView textViewNoSms) {
    // _localFieldCount is how many observed fields the subclass tracks; HomeFragmentBindingImpl
    // passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.HomeLayout = HomeLayout;
    this.buttonMenuStatus = buttonMenuStatus;
    this.containerStatus = containerStatus;
    this.containerStatusLoader = containerStatusLoader;
    this.containerStatusStatus = containerStatusStatus;
    this.homeSmslistTitle = homeSmslistTitle;
    this.homeStatusIcon = homeStatusIcon;
    this.homeStatusText = homeStatusText;
    this.homeStatusTitle = homeStatusTitle;
    this.progressBar = progressBar;
    this.smsList = smsList;
    this.textViewNoSms = textViewNoSms;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates into the given parent, attaching the views to it only when attachToRoot is true.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, via the null root and false passed by the
    // overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated instead of inflating a new one.
   */
  public static HomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the home_fragment layout id and casts it to this type.
    return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
  }
}
