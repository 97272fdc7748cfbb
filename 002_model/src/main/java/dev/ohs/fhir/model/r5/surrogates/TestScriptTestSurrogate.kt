/*
 * Converts a TestScript.Test model to and from a flat serializable form. In that form, each string
 * field is split into its raw value and a companion underscore-prefixed Element. toModel and
 * fromModel mirror each other field by field.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.TestScript
import kotlinx.serialization.Serializable

@Serializable
internal data class TestScriptTestSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var description: kotlin.String? = null,
  var _description: Element? = null,
  var action: List<TestScript.Test.Action>? = null,
) {
  /**
   * Lists that are null become empty. Name and description are rebuilt by String.of from each
   * value paired with its Element.
   */
  fun toModel(): TestScript.Test =
    TestScript.Test(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = String.of(name, _name),
      description = String.of(description, _description),
      action = action.orEmpty(),
    )

  companion object {
    // Empty lists are stored as null, and toModel turns them back into empty lists. When name is
    // absent, both name and _name stay null.
    fun fromModel(model: TestScript.Test): TestScriptTestSurrogate =
      TestScriptTestSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name?.value,
        _name = model.name?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        action = model.action.ifEmpty { null },
      )
  }
}
