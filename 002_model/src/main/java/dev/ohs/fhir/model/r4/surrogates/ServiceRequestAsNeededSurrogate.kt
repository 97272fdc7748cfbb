package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ServiceRequest
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

/** A surrogate class for the choice-of-type element `ServiceRequest.asNeeded[x]` */
@Serializable
data class ServiceRequestAsNeededSurrogate(
  var asNeededBoolean: kotlin.Boolean? = null,
  var _asNeededBoolean: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var asNeededCodeableConcept: CodeableConcept? = null,
) {
  /**
   * The primitive boolean is split across two JSON keys per FHIR's JSON format: the value under
   * asNeededBoolean and its id/extensions under _asNeededBoolean. fromModel fills at most one
   * choice, so the other keys stay null; toModel asserts non-null, so an instance with neither
   * choice set throws.
   */
  companion object {
    /** Creates a [ServiceRequestAsNeededSurrogate] instance from the provided [model] instance. */
    fun fromModel(model: ServiceRequest.AsNeeded) =
      ServiceRequestAsNeededSurrogate(
        asNeededBoolean = model.asBoolean()?.value?.value,
        _asNeededBoolean = model.asBoolean()?.value?.toElement(),
        asNeededCodeableConcept = model.asCodeableConcept()?.value,
      )
  }

  /**
   * Returns a [ServiceRequest.AsNeeded] instance with value representing the value of `this`
   * instance.
   */
  fun toModel(): ServiceRequest.AsNeeded =
    ServiceRequest.AsNeeded.from(
      dev.ohs.fhir.model.r4.Boolean.of(asNeededBoolean, _asNeededBoolean),
      asNeededCodeableConcept,
    )!!
}
