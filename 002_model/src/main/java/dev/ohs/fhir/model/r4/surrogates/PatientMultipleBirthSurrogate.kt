/*
 * Maps Patient.MultipleBirth, a boolean-or-integer choice, to and from a flat serializable form
 * that stores each variant as a primitive value plus its companion Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Patient
import kotlinx.serialization.Serializable

@Serializable
public data class PatientMultipleBirthSurrogate(
  public var multipleBirthBoolean: Boolean? = null,
  public var _multipleBirthBoolean: Element? = null,
  public var multipleBirthInteger: Int? = null,
  public var _multipleBirthInteger: Element? = null,
) {
  /**
   * The !! throws if from yields null.
   */
  public fun toModel(): Patient.MultipleBirth =
    Patient.MultipleBirth.from(
        dev.ohs.fhir.model.r4.Boolean.of(multipleBirthBoolean, _multipleBirthBoolean),
        dev.ohs.fhir.model.r4.Integer.of(multipleBirthInteger, _multipleBirthInteger))!!

  public companion object {
    /**
     * The safe calls leave a variant's two fields null when asBoolean or asInteger returns null.
     */
    public fun fromModel(model: Patient.MultipleBirth): PatientMultipleBirthSurrogate =
      PatientMultipleBirthSurrogate(model.asBoolean()?.value?.value,
          model.asBoolean()?.value?.toElement(), model.asInteger()?.value?.value,
          model.asInteger()?.value?.toElement())
  }
}
