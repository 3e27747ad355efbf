package com.example.ornet.ui.tabs.util

import com.example.ornet.util.SharedPreferencesHelper

/** The current normal and private tab ids live in SharedPreferencesHelper; this is its tabs name. */
typealias TabsPreferences = SharedPreferencesHelper
