/*
 * Bridges SubstanceDefinition.Name.Official and a flat serializable form in which the date is held
 * as a string value beside a separate _date Element. fromModel splits the model into that form for
 * kotlinx.serialization, and toModel joins the pieces back, so a date's value and its element data
 * travel as two fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SubstanceDefinitionNameOfficialSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var authority: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var status: CodeableConcept? = null,
  var date: String? = null,
  var _date: Element? = null
) {
  companion object {
    /**
     * Empty extension lists become null here, so an empty list and an absent one look the same in
     * the surrogate.
     */
    fun fromModel(model: SubstanceDefinition.Name.Official) =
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

  /**
   * Null extension lists come back as empty lists, and the date is rebuilt from both its string
   * value and _date through DateTime.of.
   */
  fun toModel(): SubstanceDefinition.Name.Official {
    return SubstanceDefinition.Name.Official(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      authority = authority,
      status = status,
      date = DateTime.of(value = FhirDateTime.fromString(date), element = _date),
    )
  }
}
