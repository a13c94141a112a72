/*
 * Data-binding adapters that map layout attributes onto ImageView and TextView content. The four
 * app:srcCompat overloads let the binding compiler pick one by the bound expression's type:
 * String, Uri, Drawable or resource Int. The SMS adapters turn the status and direction strings
 * stored on SmsRelayed into icons, and the number into a labelled, French-formatted text.
 */
package fr.velvitec.raspismsrelay.util

import android.graphics.drawable.Drawable
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.database.Direction
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.database.Status

@BindingAdapter("app:srcCompat")
fun setImageUri(view: ImageView, imageUri: String?) {
    // A null string clears the image instead of being parsed into a Uri.
    if (imageUri == null) {
        view.setImageURI(null)
    } else {
        view.setImageURI(Uri.parse(imageUri))
    }
}

@BindingAdapter("app:srcCompat")
fun setImageUri(view: ImageView, imageUri: Uri?) {
    view.setImageURI(imageUri)
}

@BindingAdapter("app:srcCompat")
fun setImageDrawable(view: ImageView, drawable: Drawable?) {
    view.setImageDrawable(drawable)
}

@BindingAdapter("app:srcCompat")
fun setImageResource(imageView: ImageView, resource: Int) {
    imageView.setImageResource(resource)
}

@BindingAdapter("app:smsStatus")
fun setSmsStatus(view: ImageView, status: String) {
    // Only FAILED and DELIVERED have their own icons; any other status string shows the clock
    // icon.
    view.setImageResource(
        when (status) {
            Status.FAILED.string ->
                R.drawable.ic_baseline_error_outline_24
            Status.DELIVERED.string ->
                R.drawable.check_green
            else ->
                R.drawable.ic_baseline_access_time_24
        }
    )
}

@BindingAdapter("app:smsDirection")
fun setSmsDirection(view: ImageView, direction: String) {
    // Only CLOUD_TO_PHONE gets the download icon; every other string, not just PHONE_TO_CLOUD,
    // shows upload.
    view.setImageResource(
        when (direction) {
            Direction.CLOUD_TO_PHONE.string ->
                R.drawable.ic_baseline_cloud_download_24
            else ->
                R.drawable.ic_baseline_cloud_upload_24
        }
    )
}

@BindingAdapter("app:smsNumber")
fun setSmsNumber(view: TextView, sms: SmsRelayed) {
    // Phone-to-cloud messages show the sender from origin and all others the recipient from
    // destination, formatted for the FR region with French labels.
    view.text =
        if (sms.direction == Direction.PHONE_TO_CLOUD.string)
            "Du : ${PhoneNumberUtils.formatNumber(sms.origin, "FR")}"
        else
            "Au : ${PhoneNumberUtils.formatNumber(sms.destination, "FR")}"
}
