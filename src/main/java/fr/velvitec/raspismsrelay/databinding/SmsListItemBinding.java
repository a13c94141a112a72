/*
 * Declares the views and the bindable SmsRelayedWithMedias variable of the sms_list_item layout,
 * with static factories that inflate that layout or attach to an existing view. A concrete
 * subclass supplies setSms and the binding logic. The constructor only stores the nine views
 * handed over after the layout has been mapped.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import fr.velvitec.raspismsrelay.R;
import fr.velvitec.raspismsrelay.database.SmsRelayedWithMedias;

public abstract class SmsListItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView smsCard;

  @NonNull
  public final ConstraintLayout smsCardConstraint;

  @NonNull
  public final ImageView smsIcon;

  @NonNull
  public final ImageView smsMediaIcon;

  @NonNull
  public final TextView smsNbMedia;

  @NonNull
  public final TextView smsNumber;

  @NonNull
  public final ImageView smsStatusIcon;

  @NonNull
  public final TextView smsText;

  @NonNull
  public final TextView smsTextViewDate;

  /**
   * Holds the item set through setSms; getSms returns null until a value is set.
   */
  @Bindable
  protected SmsRelayedWithMedias mSms;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and is passed through
   * to the base class unchanged.
   */
  protected SmsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView smsCard, ConstraintLayout smsCardConstraint, ImageView smsIcon,
      ImageView smsMediaIcon, TextView smsNbMedia, TextView smsNumber, ImageView smsStatusIcon,
      TextView smsText, TextView smsTextViewDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smsCard = smsCard;
    this.smsCardConstraint = smsCardConstraint;
    this.smsIcon = smsIcon;
    this.smsMediaIcon = smsMediaIcon;
    this.smsNbMedia = smsNbMedia;
    this.smsNumber = smsNumber;
    this.smsStatusIcon = smsStatusIcon;
    this.smsText = smsText;
    this.smsTextViewDate = smsTextViewDate;
  }

  public abstract void setSms(@Nullable SmsRelayedWithMedias sms);

  @Nullable
  public SmsRelayedWithMedias getSms() {
    return mSms;
  }

  /**
   * Uses the default binding component, so this is the form to call from adapter code.
   */
  @NonNull
  public static SmsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static SmsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.sms_list_item and builds the binding. When root is given
    // and attachToRoot is false, root only supplies the layout parameters.
    return ViewDataBinding.<SmsListItemBinding>inflateInternal(inflater, R.layout.sms_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static SmsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static SmsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes of the item's root view are not turned into layout
    // parameters.
    return ViewDataBinding.<SmsListItemBinding>inflateInternal(inflater, R.layout.sms_list_item, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static SmsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static SmsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from sms_list_item, because the layout id
    // selects which binding class is created.
    return (SmsListItemBinding)bind(component, view, R.layout.sms_list_item);
  }
}
