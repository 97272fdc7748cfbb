/*
 * Converts a substance definition's official-name record between the model type and a flat
 * serializable form whose date follows the FHIR JSON split of primitive value and
 * underscore-prefixed element. toModel and fromModel are inverse mappings with no shared state.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.SubstanceDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

@Serializable
data class SubstanceDefinitionNameOfficialSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var authority: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var status: CodeableConcept? = null,
  var date: String? = null,
  var _date: Element? = null,
) {
  /**
   * Absent extension lists become empty lists, and the date is rebuilt by parsing the date string
   * and passing it to DateTime.of together with the _date element.
   */
  fun toModel(): SubstanceDefinition.Name.Official = SubstanceDefinition.Name.Official(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    authority = authority,
    status = status,
    date = DateTime.of(value = FhirDateTime.fromString(date), element = _date),
  )

  companion object {
    // Empty extension lists are stored as null. A null model date leaves both date and _date null;
    // otherwise the value's string form goes to date and its element part to _date.
    fun fromModel(model: SubstanceDefinition.Name.Official): SubstanceDefinitionNameOfficialSurrogate =
      SubstanceDefinitionNameOfficialSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        authority = model.authority,
        status = model.status,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
      )
  }
}
