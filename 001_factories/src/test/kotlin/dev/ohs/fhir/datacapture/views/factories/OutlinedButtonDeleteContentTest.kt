// Checks that the outlined delete button shows its label and its described icon.
package dev.ohs.fhir.datacapture.views.factories

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test

/**
 * The test finds the label and the icon by their text "Delete".
 */
class OutlinedButtonDeleteContentTest {
  @get:Rule val rule = createComposeRule()

  @Test
  fun showsDeleteLabelAndIcon() {
    // The button sits inside MaterialTheme, as in the example program, and its click handler is
    // empty because the test checks only what the button shows.
    rule.setContent { MaterialTheme { OutlinedButton(onClick = {}, content = outlinedButtonDeleteContent) } }
    rule.onNodeWithText("Delete").assertExists()
    // "Delete" must also be found as a content description, which the icon supplies, not the
    // label.
    rule.onNodeWithContentDescription("Delete").assertExists()
  }
}
