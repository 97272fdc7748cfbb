/*
 * Converts a TestScript teardown between its model form and a serializable surrogate with the same
 * four fields, mapping empty lists to null on the way out and null back to empty lists on the way
 * in.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestScript
import kotlinx.serialization.Serializable

@Serializable
internal data class TestScriptTeardownSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var action: List<TestScript.Teardown.Action>? = null,
) {
  companion object {
    /**
     * An empty list and an absent list both become null here.
     */
    fun fromModel(model: TestScript.Teardown) =
        TestScriptTeardownSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            action = model.action.ifEmpty { null },
        )
  }

  /**
   * orEmpty turns a missing list, such as an absent action field, into an empty list, because the
   * model takes lists that are not null.
   */
  fun toModel() =
      TestScript.Teardown(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          action = action.orEmpty(),
      )
}
