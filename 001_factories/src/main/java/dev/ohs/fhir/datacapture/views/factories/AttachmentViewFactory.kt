package dev.ohs.fhir.datacapture.views.factories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dev.ohs.fhir.datacapture.theme.QuestionnaireTheme

import kotlin_fhir_data_capture.datacapture.generated.resources.Res
import kotlin_fhir_data_capture.datacapture.generated.resources.delete
import kotlin_fhir_data_capture.datacapture.generated.resources.ic_delete

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// Content of the outlined delete button: an error-tinted delete icon followed by the "delete" label.
val outlinedButtonDeleteContent: @Composable RowScope.() -> Unit =
  {
    Icon(
      painter = painterResource(Res.drawable.ic_delete),
      contentDescription = stringResource(Res.string.delete),
      tint = QuestionnaireTheme.colorScheme.error,
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
      text = stringResource(Res.string.delete),
      color = QuestionnaireTheme.colorScheme.error,
    )
  }
