/*
 * Converts a TestScript fixture to and from a flat serializable form. In that form each boolean is
 * split into its raw value and a companion Element that holds its own id and extensions. fromModel
 * flattens a fixture and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.TestScript
import kotlinx.serialization.Serializable

@Serializable
internal data class TestScriptFixtureSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var autocreate: Boolean? = null,
  var _autocreate: Element? = null,
  var autodelete: Boolean? = null,
  var _autodelete: Element? = null,
  var resource: Reference? = null
) {
  /**
   * Boolean.of merges each value with its companion Element; the !! throws if Boolean.of yields
   * null for either flag.
   */
  fun toModel(): TestScript.Fixture =
    TestScript.Fixture(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      autocreate = dev.ohs.fhir.model.r4b.Boolean.of(autocreate, _autocreate)!!,
      autodelete = dev.ohs.fhir.model.r4b.Boolean.of(autodelete, _autodelete)!!,
      resource = resource
    )

  companion object {
    // Empty lists become null here, so they can drop out of the serialized output; toModel's
    // orEmpty turns them back into empty lists.
    fun fromModel(model: TestScript.Fixture): TestScriptFixtureSurrogate =
      TestScriptFixtureSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        autocreate = model.autocreate.value,
        _autocreate = model.autocreate.toElement(),
        autodelete = model.autodelete.value,
        _autodelete = model.autodelete.toElement(),
        resource = model.resource
      )
  }
}
