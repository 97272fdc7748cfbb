/*
 * Converts a fasting-status choice value to and from a flat serializable class that has one
 * nullable field per alternative, CodeableConcept or Duration, and encodes each field with its own
 * serializer. fromModel splits the model through its as-accessors, and toModel rebuilds it through
 * from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Specimen
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenCollectionFastingStatusSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var fastingStatusCodeableConcept: CodeableConcept? = null,

  @Serializable(with = DurationSerializer::class)
  var fastingStatusDuration: Duration? = null,
) {

  /**
   * The !! turns a null result from from into a NullPointerException, so this method never returns
   * null.
   */
  fun toModel(): Specimen.Collection.FastingStatus = Specimen.Collection.FastingStatus.from(fastingStatusCodeableConcept, fastingStatusDuration)!!

  companion object {
    fun fromModel(model: Specimen.Collection.FastingStatus): SpecimenCollectionFastingStatusSurrogate {
      val fastingStatusCodeableConcept = model.asCodeableConcept()
      val fastingStatusDuration = model.asDuration()

      return SpecimenCollectionFastingStatusSurrogate(fastingStatusCodeableConcept = fastingStatusCodeableConcept?.value, fastingStatusDuration = fastingStatusDuration?.value)
    }
  }
}
