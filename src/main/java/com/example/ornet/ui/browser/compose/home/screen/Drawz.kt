package com.example.ornet.ui.browser.compose.home.screen

import androidx.compose.ui.graphics.drawscope.DrawScope

// Slides the shader across the full width plus the fade on both sides, following the animated phase.
internal fun DrawScope.Drawz(
    phaseState: androidx.compose.runtime.State<kotlin.Float>,
    fadePx: kotlin.Float,
    shaderMatrix: android.graphics.Matrix,
    shader: android.graphics.Shader,
    shaderBrush: androidx.compose.ui.graphics.ShaderBrush,
    cornerRadius: androidx.compose.ui.geometry.CornerRadius,
) {
    val phase = phaseState.value
    val totalSpan = size.width + 2f * fadePx
    // Phase 0 gives -fadePx and phase 1 gives width + fadePx. For example, width 300 and fade 50
    // make dx run from -50 to 350.
    val dx = phase * totalSpan - fadePx
    shaderMatrix.setTranslate(dx, 0f)
    shader.setLocalMatrix(shaderMatrix)

    drawRoundRect(
        brush = shaderBrush,
        cornerRadius = cornerRadius
    )
}
