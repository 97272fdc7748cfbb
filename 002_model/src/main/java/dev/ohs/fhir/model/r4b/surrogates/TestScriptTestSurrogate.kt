/*
 * Converts a TestScript.Test to and from a flat serializable form in which each string primitive
 * is split into its plain value and an underscore-named Element. fromModel builds the surrogate
 * from the model, and toModel rebuilds the model from a decoded surrogate.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptTestActionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so any key missing from the input decodes to null.
 */
@Serializable
internal data class TestScriptTestSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var action:
    List<@Serializable(with = TestScriptTestActionSerializer::class) TestScript.Test.Action>? =
    null,
) {
  companion object {
    fun fromModel(model: TestScript.Test): TestScriptTestSurrogate {
      return TestScriptTestSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        action = model.action.takeIf { it.isNotEmpty() },
      )
    }
  }

  /**
   * orEmpty turns null lists back into empty ones, so an empty list survives a round trip.
   */
  fun toModel(): TestScript.Test {
    return TestScript.Test(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      action = action.orEmpty(),
    )
  }
}
