/*
 * Converts a patient's multiple-birth choice between the model and a flat serializable form, which
 * keeps a value and an underscore-prefixed Element for each of the boolean and integer variants.
 * toModel and fromModel go in opposite directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Patient
import kotlinx.serialization.Serializable

@Serializable
data class PatientMultipleBirthSurrogate(
  var multipleBirthBoolean: Boolean? = null,
  var _multipleBirthBoolean: Element? = null,
  var multipleBirthInteger: Int? = null,
  var _multipleBirthInteger: Element? = null,
) {
  /**
   * Hands both rebuilt primitives to MultipleBirth.from. The non-null assertion throws if from
   * returns null.
   */
  fun toModel(): Patient.MultipleBirth =
    Patient.MultipleBirth.from(
      dev.ohs.fhir.model.r5.Boolean.of(multipleBirthBoolean, _multipleBirthBoolean),
      dev.ohs.fhir.model.r5.Integer.of(multipleBirthInteger, _multipleBirthInteger)
    )!!

  companion object {
    fun fromModel(model: Patient.MultipleBirth): PatientMultipleBirthSurrogate {
      // Safe calls mean that a variant the model does not expose leaves both of its fields null.
      val multipleBirthBooleanValue: Boolean? = model.asBoolean()?.value?.value
      val multipleBirthBooleanExtension: Element? = model.asBoolean()?.value?.toElement()
      val multipleBirthIntegerValue: Int? = model.asInteger()?.value?.value
      val multipleBirthIntegerExtension: Element? = model.asInteger()?.value?.toElement()
      return PatientMultipleBirthSurrogate(
        multipleBirthBoolean = multipleBirthBooleanValue,
        _multipleBirthBoolean = multipleBirthBooleanExtension,
        multipleBirthInteger = multipleBirthIntegerValue,
        _multipleBirthInteger = multipleBirthIntegerExtension,
      )
    }
  }
}
