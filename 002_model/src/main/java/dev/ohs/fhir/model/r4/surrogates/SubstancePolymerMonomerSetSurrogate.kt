/*
 * Mirrors SubstancePolymer.MonomerSet as a plain serializable record, with each nested element
 * handled by its own serializer. fromModel and toModel convert between the two, mapping empty
 * lists to null and back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstancePolymer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.SubstancePolymerMonomerSetStartingMaterialSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SubstancePolymerMonomerSetSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var ratioType: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept? = null,
  var startingMaterial:
    List<
      @Serializable(with = SubstancePolymerMonomerSetStartingMaterialSerializer::class)
      SubstancePolymer.MonomerSet.StartingMaterial
    >? =
    null
) {
  companion object {
    /**
     * Empty lists become null, so a model with no extensions yields extension = null, while id and
     * ratioType are copied as they are.
     */
    fun fromModel(model: SubstancePolymer.MonomerSet): SubstancePolymerMonomerSetSurrogate {
      return SubstancePolymerMonomerSetSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        ratioType = model.ratioType,
        startingMaterial = model.startingMaterial.takeIf { it.isNotEmpty() }
      )
    }
  }

  /**
   * Null lists are turned back into empty lists because the model takes non-null lists, so an
   * empty list round-trips as null and then as an empty list again.
   */
  fun toModel(): SubstancePolymer.MonomerSet {
    return SubstancePolymer.MonomerSet(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      ratioType = ratioType,
      startingMaterial = startingMaterial ?: emptyList()
    )
  }
}
