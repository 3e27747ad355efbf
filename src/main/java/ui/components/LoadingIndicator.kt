package ui.components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Spinner that stands in a busy button's place of its text. */
@Composable
fun LoadingIndicator(modifier: Modifier, color: Color) {
    CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = 2.dp)
}
