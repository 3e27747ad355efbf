/*
 * Holds two GeckoView configuration helpers. One asks the Gecko runtime for a fixed list of proxy,
 * fingerprinting, WebGL and media preferences and prints whatever comes back. The other edits a
 * YAML preference file so Gecko's SOCKS proxy points at the loopback address on a given port. The
 * YAML file is read from app storage when present and otherwise from the bundled asset of the same
 * name, and the result is always written to app storage. Later calls therefore build on the saved
 * copy.
 */
package com.example.ornet.common.ext

import android.content.Context

import java.io.File
import java.io.IOException

import org.mozilla.geckoview.GeckoPreferenceController
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml

fun printAllPreferences() {
    val prefsToQuery = listOf(
        "network.proxy.type",
        "network.proxy.socks",
        "network.proxy.socks_port",
        "network.proxy.socks_version",
        "network.proxy.socks_remote_dns",
        "privacy.resistFingerprinting",
        "privacy.resistFingerprinting.block_mozAddonManager",
        "privacy.resistFingerprinting.letterboxing",
        "privacy.trackingprotection.enabled",
        "privacy.trackingprotection.pbmode.enabled",
        "privacy.window.maxInnerWidth",
        "privacy.window.maxInnerHeight",
        "privacy.window.minInnerWidth",
        "privacy.window.minInnerHeight",
        "webgl.disabled",
        "webgl.enable-webgl2",
        "webgl.min_capability_mode",
        "privacy.resistFingerprinting.autoDeclineNoUserInputCanvasPrompts",
        "dom.battery.enabled",
        "device.sensors.enabled",
        "dom.gamepad.enabled",
        "media.peerconnection.enabled",
        "media.navigator.enabled",
        "media.peerconnection.ice.default_address_only",
        "media.peerconnection.ice.no_host",
        "media.navigator.video.enabled",
        "media.navigator.audio.enabled",
        "media.webspeech.synth.enabled",
        "media.webspeech.recognition.enable",
        "geo.enabled",
        "privacy.resistFingerprinting.reduceTimerPrecision",
        "privacy.resistFingerprinting.reduceTimerPrecision.microseconds",
        "dom.enable_performance",
        "dom.event.clipboardevents.enabled",
        "layout.css.font-visibility.level",
        "general.useragent.override"
    )
    // The query is asynchronous. The result map or the error is only printed to standard output,
    // and nothing is returned to the caller.
    GeckoPreferenceController.getGeckoPrefs(prefsToQuery).accept(
        { prefs -> println(prefs) },
        { error -> println(error) }
    )

}



@Throws(IOException::class)
fun updateYamlPort(context: Context, port: Int) {
    val yamlFile = File(context.filesDir, "yourapp-geckoview-config.yaml")

    // The copy in filesDir takes precedence, so the asset only seeds the first write.
    val input = if (yamlFile.exists()) {
        yamlFile.inputStream()
    } else {
        context.assets.open("yourapp-geckoview-config.yaml")
    }

    val yaml = Yaml()
    // use closes whichever stream was opened, even if parsing throws.
    val data = input.use { yaml.load<Map<String, Any>>(it) }

    // A missing or non-map "prefs" entry becomes an empty map. Existing prefs are kept, and only
    // the two SOCKS keys are added or overwritten.
    val prefs = (data["prefs"] as? Map<String, Any>)?.toMutableMap() ?: mutableMapOf()

    prefs["network.proxy.socks_port"] = port
    prefs["network.proxy.socks"] = "127.0.0.1"

    // The top-level map is copied so every other top-level key is dumped back unchanged.
    val updatedData = data.toMutableMap().apply {
        this["prefs"] = prefs
    }

    // Write back
    val options = DumperOptions().apply {
        // Block style writes nested maps as indented lines instead of inline braces.
        defaultFlowStyle = DumperOptions.FlowStyle.BLOCK
    }

    val updatedYaml = Yaml(options).dump(updatedData)
    // The whole file is replaced with the new dump.
    yamlFile.writeText(updatedYaml)

    println("Updated YAML saved at: ${yamlFile.absolutePath}")
}
