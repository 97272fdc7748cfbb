/*
 * Converts the Dosage asNeeded choice to and from serializable fields: a boolean value with its
 * Element data, or a CodeableConcept. fromModel fills these fields and toModel rebuilds the choice
 * from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DosageAsNeededSurrogate(
  var asNeededBoolean: Boolean? = null,
  var _asNeededBoolean: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var asNeededCodeableConcept: CodeableConcept? = null,
) {
  fun toModel(): Dosage.AsNeeded {
    // The non-null assertion throws a NullPointerException if from returns null.
    return Dosage.AsNeeded.from(dev.ohs.fhir.model.r4b.Boolean.of(asNeededBoolean, _asNeededBoolean), asNeededCodeableConcept)!!

  }

  companion object {
    fun fromModel(model: Dosage.AsNeeded): DosageAsNeededSurrogate {
      // Where an accessor returns null, the safe calls leave that field null.
      return DosageAsNeededSurrogate(model.asBoolean()?.value?.value, model.asBoolean()?.value?.toElement(), model.asCodeableConcept()?.value
      )
    }
  }
}
