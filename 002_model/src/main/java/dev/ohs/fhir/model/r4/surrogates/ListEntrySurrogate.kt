/*
 * Converts a FHIR R4 List.Entry to and from a flat serializable form in which each primitive is
 * split into a raw value field and a companion Element field, such as date and _date. toModel
 * rebuilds the entry from these fields, and fromModel splits an entry back into them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ListEntrySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var flag: CodeableConcept? = null,
  var deleted: Boolean? = null,
  var _deleted: Element? = null,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(ReferenceSerializer::class) var item: Reference
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists. Each raw value
   * is merged with its underscore Element into one typed field, and the date text is parsed first.
   */
  fun toModel(): dev.ohs.fhir.model.r4.List.Entry {
    return dev.ohs.fhir.model.r4.List.Entry(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      flag,
      dev.ohs.fhir.model.r4.Boolean.of(deleted, _deleted),
      DateTime.of(FhirDateTime.fromString(date), _date),
      item
    )
  }

  companion object {
    /**
     * ifEmpty turns empty lists into null, the reverse of toModel's mapping. A missing deleted or
     * date leaves both its value and Element fields null, and the date value is written back as
     * text.
     */
    fun fromModel(model: dev.ohs.fhir.model.r4.List.Entry): ListEntrySurrogate {
      return ListEntrySurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.flag,
        model.deleted?.value,
        model.deleted?.toElement(),
        model.date?.value?.toString(),
        model.date?.toElement(),
        model.item,
      )
    }
  }
}
