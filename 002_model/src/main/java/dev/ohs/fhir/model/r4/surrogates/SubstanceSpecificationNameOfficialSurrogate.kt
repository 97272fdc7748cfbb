/*
 * Converts a SubstanceSpecification.Name.Official to and from a flat kotlinx.serialization
 * surrogate. The surrogate keeps the date in two fields, its string value in date and its element
 * part in _date. toModel joins them back into one value, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.SubstanceSpecification
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceSpecificationNameOfficialSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var authority: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class) var status: CodeableConcept? = null,
  var date: String? = null,
  var _date: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and the date is rebuilt by DateTime.of from the
   * parsed date string together with _date.
   */
  fun toModel(): SubstanceSpecification.Name.Official {
    return SubstanceSpecification.Name.Official(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      authority = authority,
      status = status,
      date = DateTime.of(FhirDateTime.fromString(date), _date),
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, the reverse of toModel, so a round trip still
     * yields empty lists.
     */
    fun fromModel(model: SubstanceSpecification.Name.Official): SubstanceSpecificationNameOfficialSurrogate {
      return with(model) {
        SubstanceSpecificationNameOfficialSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          authority = authority,
          status = status,
          date = date?.value?.toString(),
          _date = date?.toElement(),
        )
      }
    }
  }
}
