// Example desktop program: a window showing the outlined delete button.
package dev.ohs.fhir.datacapture.example

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import dev.ohs.fhir.datacapture.views.factories.outlinedButtonDeleteContent

/**
 * exitApplication ends the application, and the window's close request calls it, so closing this
 * window ends the program.
 */
fun main() = application {
  Window(onCloseRequest = ::exitApplication, title = "Delete button") {
    MaterialTheme {
      Surface(Modifier.fillMaxSize()) {
        // The Box fills the full-size Surface and centres the button within it.
        Box(contentAlignment = Alignment.Center) {
          // The click handler does nothing, and the button's whole content comes from
          // outlinedButtonDeleteContent, which the test below also renders.
          OutlinedButton(onClick = {}, content = outlinedButtonDeleteContent)
        }
      }
    }
  }
}
