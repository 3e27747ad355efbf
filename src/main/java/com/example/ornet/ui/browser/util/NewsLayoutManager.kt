package com.example.ornet.ui.browser.util

import com.example.ornet.domain.model.OrNetSettings

object NewsLayoutManager {


    fun checkIfWeNeedToShowNews(
        datasourceResponseWithData: OrNetSettings
    ): Boolean {
        // News shows only when iNE equals exactly "1".
        return datasourceResponseWithData.iNE == "1"
    }


}
