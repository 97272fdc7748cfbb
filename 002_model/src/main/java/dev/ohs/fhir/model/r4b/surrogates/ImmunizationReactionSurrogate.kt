/*
 * Converts an immunization reaction between its model class and a flat serializable form that
 * splits each primitive field into a raw value and a separate Element. toModel rebuilds the model
 * from these pairs, and fromModel splits the model back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Immunization
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ImmunizationReactionSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(ExtensionSerializer::class)
    Extension,
  >? = null,
  var modifierExtension: List<
    @Serializable(ExtensionSerializer::class)
    Extension,
  >? = null,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(ReferenceSerializer::class)
  var detail: Reference? = null,
  var reported: Boolean? = null,
  var _reported: Element? = null,
) {
  /**
   * Missing extension lists become empty lists here. Each primitive is rebuilt by pairing its raw
   * value with its underscore Element, and the date text is parsed first.
   */
  fun toModel(): Immunization.Reaction {
    return Immunization.Reaction(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      detail = detail,
      reported = dev.ohs.fhir.model.r4b.Boolean.of(reported, _reported),
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null. When date or reported is absent, both its value
     * and its Element stay null.
     */
    fun fromModel(model: Immunization.Reaction): ImmunizationReactionSurrogate {
      return ImmunizationReactionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        detail = model.detail,
        reported = model.reported?.let { it.value },
        _reported = model.reported?.toElement(),
      )
    }
  }
}
