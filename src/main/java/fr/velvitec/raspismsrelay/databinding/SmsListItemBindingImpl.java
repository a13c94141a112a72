/*
 * Fills one card view with a relayed SMS and its media list. setSms stores the value, marks it
 * dirty and asks for a rebind; executeBindings later takes and clears the dirty flags under a
 * lock, works out every display value from the stored SMS, and writes them all to the views.
 * mDirtyFlags starts with every bit set and is replaced with 0x2 in the constructor, so the first
 * pass always binds the views, even when no SMS has been set.
 */
package fr.velvitec.raspismsrelay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import fr.velvitec.raspismsrelay.R;
import fr.velvitec.raspismsrelay.database.Media;
import fr.velvitec.raspismsrelay.database.SmsRelayed;
import fr.velvitec.raspismsrelay.database.SmsRelayedWithMedias;
import fr.velvitec.raspismsrelay.util.BindingAdaptersKt;
import fr.velvitec.raspismsrelay.util.UtilKt;

import java.util.List;

public class SmsListItemBindingImpl extends SmsListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The card's inner constraint layout has an id but no binding expression; it fills slot 8
        // of the bindings array, which the private constructor reads back as bindings[8].
        sViewsWithIds.put(R.id.sms_card_constraint, 8);
    }
    // dirty flag bits: 0x1L = sms, 0x2L = invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SmsListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 9 slots, indexes 0 to 8, and each slot is cast to its view
        // type in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SmsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; with none, onFieldChange is never given a
        // real field and returns false.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[0]
            , (ConstraintLayout) bindings[8]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find each view, so the views carry no binding
        // markers after setup.
        this.smsCard.setTag(null);
        this.smsIcon.setTag(null);
        this.smsMediaIcon.setTag(null);
        this.smsNbMedia.setTag(null);
        this.smsNumber.setTag(null);
        this.smsStatusIcon.setTag(null);
        this.smsText.setTag(null);
        this.smsTextViewDate.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings pass writes every view, even if setSms is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x2. Any nonzero value within 0x3 triggers a full
                // rebind, so this is enough.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is reported as not set.
        if (fr.velvitec.raspismsrelay.BR.sms == variableId) {
            setSms((SmsRelayedWithMedias) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSms(@Nullable SmsRelayedWithMedias sms) {
        // The field is written before the dirty bit is set, so a pass that sees the bit also sees
        // the new SMS.
        this.mSms = sms;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(fr.velvitec.raspismsrelay.BR.sms);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together means a setSms that arrives during this pass
        // sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String smsTextViewDateCharSequence = null;
        SmsRelayedWithMedias sms = mSms;
        int smsMediaIconVisibility = 0;
        int smsNbMediaInt = 0;
        String smsTextText = null;
        String smsNbMediaJavaLangStringInt = null;
        SmsRelayed smsSms = null;
        String smsSmsGetStatus = null;
        String smsSmsGetDirection = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // read sms
                List<Media> smsMedias = null;
                // A null SMS, or one with no inner message, gives null text, status and direction,
                // a media count of 0 and a timestamp of 0L.
                if (sms != null) {
                    // read sms.getMedias()
                    smsMedias = sms.getMedias();
                    // read sms.getSms()
                    smsSms = sms.getSms();
                }
                // read sms.getMedias().size()
                smsNbMediaInt = smsMedias != null ? smsMedias.size() : 0;
                // read sms.getSms().getText()
                smsTextText = smsSms != null ? smsSms.getText() : null;
                // read sms.getSms().getStatus()
                smsSmsGetStatus = smsSms != null ? smsSms.getStatus() : null;
                // read sms.getSms().getDirection()
                smsSmsGetDirection = smsSms != null ? smsSms.getDirection() : null;
                // read sms.getSms().getAt()
                long smsSmsGetAt = smsSms != null ? smsSms.getAt() : 0L;


                // read ("+") + (sms.getMedias().size())
                smsNbMediaJavaLangStringInt = ("+") + (smsNbMediaInt);


                // read sms.getMedias().size() == 0
                boolean sms_mediasSize0 = (smsNbMediaInt) == (0);
            // Bits 0x4 and 0x8 record which branch of the media-count test was taken; they go only
            // into the local copy of the flags.
            if((dirtyFlags & 0x3L) != 0) {
                if(sms_mediasSize0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read sms.getMedias().size() == 0 ? View.GONE : View.VISIBLE
                smsMediaIconVisibility = ((sms_mediasSize0) ? (View.GONE) : (View.VISIBLE));


                // read UtilKt.timestampMilliToStr(sms.getSms().getAt())
                smsTextViewDateCharSequence = UtilKt.timestampMilliToStr(smsSmsGetAt);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdaptersKt.setSmsDirection(this.smsIcon, smsSmsGetDirection);
            this.smsMediaIcon.setVisibility(smsMediaIconVisibility);
            TextViewBindingAdapter.setText(this.smsNbMedia, smsNbMediaJavaLangStringInt);
            this.smsNbMedia.setVisibility(smsMediaIconVisibility);
            // Receives the whole inner SmsRelayed object rather than a single field, so it may be
            // null when no SMS is set.
            BindingAdaptersKt.setSmsNumber(this.smsNumber, smsSms);
            BindingAdaptersKt.setSmsStatus(this.smsStatusIcon, smsSmsGetStatus);
            TextViewBindingAdapter.setText(this.smsText, smsTextText);
            TextViewBindingAdapter.setText(this.smsTextViewDate, smsTextViewDateCharSequence);
        }
    }
}
