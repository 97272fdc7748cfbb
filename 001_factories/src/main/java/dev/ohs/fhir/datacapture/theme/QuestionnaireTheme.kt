// The questionnaire's theme values, read from the current Material 3 theme.
package dev.ohs.fhir.datacapture.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * An object with no state: every read goes through MaterialTheme at the caller's place in the
 * composition.
 */
object QuestionnaireTheme {
  val colorScheme: ColorScheme
    /**
     * ReadOnlyComposable fits because the getter only reads composition locals; outside any
     * MaterialTheme it yields the library's default scheme.
     */
    @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme
}
