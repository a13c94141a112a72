/*
 * Gathers one-call wrappers around Android framework and Material Components members, each in its
 * own method of a single stateless object. Every method passes its arguments straight to one
 * constructor or view method and returns that result. There are no version checks, no shared state
 * and no required order between calls. The file-level suppression lets the code name members whose
 * visibility or parameter types would otherwise be rejected, such as the layout nested in
 * BaseTransientBottomBar.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.google.firebase

import android.content.res.loader.ResourcesLoader
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import androidx.annotation.ColorInt
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout
import java.nio.file.FileSystemException

object ApiLevelCalls {
    /**
     * Builds a new, empty loader on each call; nothing is cached.
     */
    fun createResourcesLoader(): ResourcesLoader {
        return ResourcesLoader()
    }

    /**
     * The platform returns null here while the layout is not attached to a window, so callers must
     * handle a missing result.
     */
    fun getRootWindowInsets(snackbarBaseLayout: BaseTransientBottomBar.SnackbarBaseLayout): WindowInsets? {
        return snackbarBaseLayout.getRootWindowInsets()
    }

    fun getAutofillId(textInputLayout: TextInputLayout): AutofillId? {
        return textInputLayout.autofillId
    }

    fun createFileSystemException(message: String): FileSystemException {
        return FileSystemException(message)
    }

    /**
     * Has an empty body and does nothing when called.
     */
    fun doNothing() {}

    fun setOutlineAmbientShadowColor(bottomAppBar: BottomAppBar, @ColorInt color: Int) {
        return bottomAppBar.setOutlineAmbientShadowColor(color)
    }

    fun setDefaultFocusHighlightEnabled(navigationBarItemView: NavigationBarItemView, defaultFocusHighlightEnabled: Boolean) {
        return navigationBarItemView.setDefaultFocusHighlightEnabled(defaultFocusHighlightEnabled)
    }

    /**
     * Passes the four offsets through unchanged, in the order left, top, right, bottom, with no
     * validation here.
     */
    fun setHandwritingBoundsOffsets(searchBar: SearchBar, left: Float, top: Float, right: Float, bottom: Float) {
        return searchBar.setHandwritingBoundsOffsets(left, top, right, bottom)
    }

    /**
     * A null callback is forwarded as is.
     */
    fun setHandwritingDelegatorCallback(searchBar: SearchBar, handwritingDelegateCallback: Runnable?) {
        return searchBar.setHandwritingDelegatorCallback(handwritingDelegateCallback)
    }

    fun onProvideAutofillStructure(textInputLayout: TextInputLayout, structure: ViewStructure, flags: Int) {
        return textInputLayout.onProvideAutofillStructure(structure, flags)
    }

    fun setOutlineSpotShadowColor(bottomAppBar: BottomAppBar, @ColorInt color: Int) {
        return bottomAppBar.setOutlineSpotShadowColor(color)
    }

    fun onProvideAutofillVirtualStructure(textInputLayout: TextInputLayout, structure: ViewStructure, flags: Int) {
        return textInputLayout.onProvideAutofillVirtualStructure(structure, flags)
    }
}
