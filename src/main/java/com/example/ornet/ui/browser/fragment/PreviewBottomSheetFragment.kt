/*
 * Shows a preview sheet for one URL. newInstance puts the URL into the arguments bundle, onCreate
 * reads it back, and onCreateView hands it to SettingsScreenLambda22 along with share and close
 * actions.
 */
package com.example.ornet.ui.browser.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.settings.overview.SettingsScreenLambda22

class PreviewBottomSheetFragment : Hilt_PreviewBottomSheetFragment() {

    var url: String? = null
    var share: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString(ARG_URL)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = sheetView {
            // A missing url becomes an empty string. The share action does nothing unless both url
            // and a callback from setShareCallback are set.
            SettingsScreenLambda22(
                url ?: "",
                { url?.let { share?.invoke(it) } },
                { dismiss() },
            )()
        }

    fun setShareCallback(share: (String) -> Unit) {
        this.share = share
    }

    companion object {
        private const val ARG_URL = "arg_url"

        fun newInstance(url: String) = PreviewBottomSheetFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
