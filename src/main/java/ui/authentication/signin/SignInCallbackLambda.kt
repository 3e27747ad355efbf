/*
 * Wraps a deferred call as a no-argument function, and classId selects what it does. classIds 0
 * and 1 forward two strings to a stored callback unless flag is set, and classId 2 builds a camera
 * graph configuration from a session adapter. Both public constructors pack their arguments into
 * the same three untyped slots, target, firstArg and secondArg, and invoke casts them back in each
 * branch. The slot contents must therefore match the classId.
 */
package ui.authentication.signin

import androidx.camera.camera2.adapter.GraphStateToCameraStateAdapter
import androidx.camera.camera2.adapter.SessionConfigAdapter
import androidx.camera.camera2.impl.CameraGraphConfigProvider
import androidx.camera.camera2.pipe.CameraGraph

class SignInCallbackLambda private constructor(
    // Selects which of the merged bodies runs.
    val classId: Byte,
    val flag: Boolean,
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?
) : () -> Any? {

    /**
     * Callers must pass classId 0 or 1 here. Any other value reaches the camera branch, whose
     * casts throw ClassCastException on a function and strings.
     */
    constructor(flag: Boolean, function: (String, String) -> Unit, firstText: String, secondText: String, classId: Byte) :
        this(classId, flag, function, firstText, secondText)

    /**
     * Fixes classId to 2, which selects the camera branch.
     */
    constructor(
        adapter: SessionConfigAdapter,
        flag: Boolean,
        provider: CameraGraphConfigProvider,
        stateAdapter: GraphStateToCameraStateAdapter
    ) : this(2, flag, adapter, provider, stateAdapter)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                val function = target as (String, String) -> Unit
                val firstText = firstArg as String
                val secondText = secondArg as String
                // A true flag suppresses the callback, and invoke still returns Unit.
                if (!flag) {
                    function(firstText, secondText)
                }
                return Unit
            }
            1 -> {
                val function = target as (String, String) -> Unit
                val firstText = firstArg as String
                val secondText = secondArg as String
                if (!flag) {
                    function(firstText, secondText)
                }
                return Unit
            }
            else -> {
                val adapter = target as SessionConfigAdapter
                val provider = firstArg as CameraGraphConfigProvider
                val stateAdapter = secondArg as GraphStateToCameraStateAdapter
                val sessionConfig = adapter.getValidSessionConfigOrNull()
                // flag takes precedence over the session config: when it is true, EXTENSION is
                // chosen even if a config exists. Otherwise a null config gives NORMAL,
                // sessionType 1 gives HIGH_SPEED and 0 gives NORMAL. Any other type, for example
                // 5, becomes custom(5).
                val operatingMode = when {
                    flag -> CameraGraph.OperatingMode.EXTENSION
                    sessionConfig == null -> CameraGraph.OperatingMode.NORMAL
                    sessionConfig.sessionType == 1 -> CameraGraph.OperatingMode.HIGH_SPEED
                    sessionConfig.sessionType == 0 -> CameraGraph.OperatingMode.NORMAL
                    else -> CameraGraph.OperatingMode.custom(sessionConfig.sessionType)
                }
                return provider.create(
                    operatingMode,
                    sessionConfig,
                    false,
                    stateAdapter,
                    null,
                    adapter.getSurfaceToStreamUseCaseMap(),
                    adapter.getSurfaceToStreamUseHintMap()
                )
            }
        }
    }
}
