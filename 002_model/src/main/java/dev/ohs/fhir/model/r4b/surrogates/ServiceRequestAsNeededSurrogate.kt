/*
 * Maps ServiceRequest.AsNeeded to and from a serializable object whose three JSON keys hold the
 * boolean choice, its Element part and the CodeableConcept choice; fromModel writes it and toModel
 * reads it back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ServiceRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServiceRequestAsNeededSurrogate(
  @SerialName("asNeededBoolean") var asNeededBoolean: Boolean? = null,
  @SerialName("_asNeededBoolean") var _asNeededBoolean: Element? = null,
  @SerialName("asNeededCodeableConcept") var asNeededCodeableConcept: CodeableConcept? = null,
) {
  /**
   * Rejoins the value and its Element into one Boolean, then lets AsNeeded.from choose the branch;
   * a null result throws NullPointerException.
   */
  fun toModel(): ServiceRequest.AsNeeded =
    ServiceRequest.AsNeeded.from(
      dev.ohs.fhir.model.r4b.Boolean.of(asNeededBoolean, _asNeededBoolean),
      asNeededCodeableConcept,
    )!!

  companion object {
    /**
     * The boolean is split across two keys, its primitive value and its Element form.
     */
    fun fromModel(model: ServiceRequest.AsNeeded): ServiceRequestAsNeededSurrogate =
      ServiceRequestAsNeededSurrogate(
        asNeededBoolean = model.asBoolean()?.value?.value,
        _asNeededBoolean = model.asBoolean()?.value?.toElement(),
        asNeededCodeableConcept = model.asCodeableConcept()?.value,
      )
  }
}
