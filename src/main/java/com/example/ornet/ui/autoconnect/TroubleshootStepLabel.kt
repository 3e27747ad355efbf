/*
 * Builds the localized checklist text for an auto-connect step. `of` is the entry point: it first
 * asks `stateText` for a status-specific string and, only when that returns null, combines a step
 * name with a generic running, succeeded or failed template. `transportName` is shared by both
 * paths to put a transport into the text. Every function reads only its arguments, so calls can
 * happen in any order.
 */
package com.example.ornet.ui.autoconnect

import android.content.Context
import com.example.ornet.R
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep
import com.example.ornet.common.orbot.service.autoconnect.StepDef
import com.example.ornet.common.orbot.service.autoconnect.StepStatus
import com.example.ornet.common.orbot.service.circumvention.Transport

/**
 * Localized text for the troubleshooting checklist ([AutoConnectStep]).
 */
object TroubleshootStepLabel {

  // Display name of a transport; transports without a dedicated string fall back to their id.
  fun transportName(context: Context, transport: Transport): String =
    when (transport) {
      // `Transport.NONE` is the direct connection, so it gets the "direct" label rather than a
      // transport name.
      Transport.NONE -> context.getString(R.string.ac_step_direct)
      Transport.OBFS4 -> context.getString(R.string.ac_step_obfs4)
      Transport.SNOWFLAKE -> context.getString(R.string.ac_step_snowflake)
      Transport.SNOWFLAKE_AMP -> context.getString(R.string.ac_step_snowflake_amp)
      else -> transport.id
    }

  /**
   * The result comes from one of two forms: the per-status string from `stateText`, or a step name
   * wrapped in a status template.
   */
  fun of(context: Context, step: AutoConnectStep): String {
    // `stateText` covers every step kind listed below except `NewIdentity`, so in practice only
    // `NewIdentity` reaches the named form.
    stateText(context, step)?.let { return it }
    val name =
      when (val def = step.def) {
        StepDef.Internet -> context.getString(R.string.tc_internet)
        StepDef.InternetHttp -> context.getString(R.string.tc_internet_http)
        StepDef.GetUtcTime -> context.getString(R.string.tc_get_utc)
        StepDef.CompareTime -> context.getString(R.string.tc_compare_time)
        StepDef.RemoveBridges -> context.getString(R.string.tc_remove_bridges)
        is StepDef.SwitchTransport ->
          context.getString(R.string.ac_boot_switch_running, transportName(context, def.transport))
        is StepDef.TorBootstrap ->
          context.getString(R.string.tc_tor_bootstrap, transportName(context, def.transport))
        is StepDef.TorBrowsing ->
          context.getString(R.string.tc_tor_browsing, transportName(context, def.transport))
        is StepDef.NewIdentity -> context.getString(R.string.tc_new_identity)
        is StepDef.TorBrowsingRetry ->
          context.getString(R.string.tc_tor_browsing_retry, transportName(context, def.transport))
      }
    // The name is placed into the status template. For example, a failed `NewIdentity` step
    // formats `tc_failed` with the `tc_new_identity` text.
    return when (step.status) {
      StepStatus.RUNNING -> context.getString(R.string.tc_running, name)
      StepStatus.SUCCEEDED -> context.getString(R.string.tc_succeeded, name)
      StepStatus.FAILED -> context.getString(R.string.tc_failed, name)
    }
  }

  /**
   * Status text for steps rendered as a single checklist entry whose text mirrors its status
   * (running, succeeded or failed). `null` for steps that use the named form in [of] instead.
   */
  fun stateText(context: Context, step: AutoConnectStep): String? {
    // The status is captured once so that `pick` and the `SwitchTransport` branch both use the
    // same value.
    val status = step.status
    // Picks the string matching the step's current status.
    fun pick(running: Int, ok: Int, fail: Int): String =
      context.getString(
        when (status) {
          StepStatus.RUNNING -> running
          StepStatus.SUCCEEDED -> ok
          StepStatus.FAILED -> fail
        }
      )
    // Each step kind gets its own trio of running, ok and fail strings. `else` returns null, which
    // hands the step back to the named form in `of`.
    return when (val def = step.def) {
      StepDef.Internet ->
        pick(R.string.ac_internet_running, R.string.ac_internet_ok, R.string.ac_internet_fail)
      StepDef.InternetHttp ->
        pick(R.string.ac_browsing_running, R.string.ac_browsing_ok, R.string.ac_browsing_fail)
      StepDef.GetUtcTime ->
        pick(R.string.ac_time_fetch_running, R.string.ac_time_fetch_ok, R.string.ac_time_fetch_fail)
      StepDef.CompareTime ->
        pick(R.string.ac_time_check_running, R.string.ac_time_check_ok, R.string.ac_time_check_fail)
      StepDef.RemoveBridges ->
        pick(R.string.ac_bridges_running, R.string.ac_bridges_ok, R.string.ac_bridges_fail)
      is StepDef.SwitchTransport ->
        when (status) {
          // `pick` takes no format arguments, so `SwitchTransport` builds each status string here
          // and inserts the transport name.
          StepStatus.RUNNING -> context.getString(R.string.ac_boot_switch_running, transportName(context, def.transport))
          StepStatus.SUCCEEDED -> context.getString(R.string.ac_boot_switch_ok, transportName(context, def.transport))
          StepStatus.FAILED -> context.getString(R.string.ac_boot_switch_fail, transportName(context, def.transport))
        }
      is StepDef.TorBootstrap ->
        pick(R.string.ac_boot_direct_running, R.string.ac_boot_direct_ok, R.string.ac_boot_direct_fail)
      // Browsing and its retry share the same text.
      is StepDef.TorBrowsing, is StepDef.TorBrowsingRetry ->
        pick(R.string.ac_torbrowse_running, R.string.ac_torbrowse_ok, R.string.ac_torbrowse_fail)
      else -> null
    }
  }
}
