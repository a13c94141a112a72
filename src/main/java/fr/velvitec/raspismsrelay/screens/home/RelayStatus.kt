/*
 * Lists the relay states shown on the home screen, each constant supplying the message string, the
 * icon drawable, the button label and whether the button is shown. HomeViewModel chooses the
 * constant, and the view reads these properties to render it.
 */
package fr.velvitec.raspismsrelay.screens.home

import fr.velvitec.raspismsrelay.R

enum class RelayStatus {
    OK {
        override val buttonTextResource: Int
            get() = R.string.home_status_ok_button
        override val iconResource: Int
            get() = R.drawable.check_green
        override val messageResource: Int
            get() = R.string.home_status_text_ok
        // Hidden here, as in BAD_API_KEY and BAD_RELAY_TOKEN, so only NO_NETWORK offers the
        // button.
        override val showButton: Boolean
            get() = false
    },
    NO_NETWORK {
        override val buttonTextResource: Int
            get() = R.string.home_status_no_network_button
        override val iconResource: Int
            get() = R.drawable.ic_baseline_cloud_off_24
        override val messageResource: Int
            get() = R.string.home_status_no_network
        // True only here, which matches onClickButton retrying the status check for NO_NETWORK.
        override val showButton: Boolean
            get() = true
    },
    BAD_API_KEY {
        override val buttonTextResource: Int
            get() = R.string.home_status_bad_api_key_button
        override val iconResource: Int
            get() = R.drawable.ic_baseline_vpn_key_24
        override val messageResource: Int
            get() = R.string.home_status_bad_api_key
        override val showButton: Boolean
            get() = false
    },
    BAD_RELAY_TOKEN {
        override val buttonTextResource: Int
            get() = R.string.home_status_bad_relay_token_button
        override val iconResource: Int
            get() = R.drawable.ic_baseline_warning_24
        override val messageResource: Int
            get() = R.string.home_status_bad_relay_token
        override val showButton: Boolean
            get() = false
    };

    /**
     * These are Android resource IDs from R, not the text or images themselves.
     */
    abstract val buttonTextResource: Int
    abstract val iconResource: Int
    abstract val messageResource: Int
    abstract val showButton: Boolean
}
