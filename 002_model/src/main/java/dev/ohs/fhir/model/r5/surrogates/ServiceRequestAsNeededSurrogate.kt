/*
 * Converts between the ServiceRequest.AsNeeded choice value and a flat serializable form that
 * holds a primitive boolean, its Element extension and a CodeableConcept; toModel rebuilds the
 * choice from these fields, while fromModel fills only the fields of the variant present.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ServiceRequest
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ServiceRequestAsNeededSurrogate(
  public var asNeededBoolean: kotlin.Boolean? = null,
  public var _asNeededBoolean: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var asNeededCodeableConcept: CodeableConcept? = null,
) {
  /**
   * Boolean.of joins the value and its Element, and the !! throws if from returns null.
   */
  public fun toModel(): ServiceRequest.AsNeeded =
    ServiceRequest.AsNeeded.from(
      Boolean.of(asNeededBoolean, _asNeededBoolean),
      asNeededCodeableConcept,
    )!!

  public companion object {
    /**
     * For a CodeableConcept variant, both boolean fields stay null.
     */
    public fun fromModel(model: ServiceRequest.AsNeeded): ServiceRequestAsNeededSurrogate {
      return ServiceRequestAsNeededSurrogate(
        asNeededBoolean = model.asBoolean()?.value?.value,
        _asNeededBoolean = model.asBoolean()?.value?.toElement(),
        asNeededCodeableConcept = model.asCodeableConcept()?.value,
      )
    }
  }
}
