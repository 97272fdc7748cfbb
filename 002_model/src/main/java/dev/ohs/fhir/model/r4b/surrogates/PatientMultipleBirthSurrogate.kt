/*
 * Converts a Patient.MultipleBirth choice to and from a flat form that holds a value and an
 * Element field for each of the boolean and integer variants. fromModel fills the pairs from the
 * model's accessors, and toModel rebuilds the choice from both pairs.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Patient
import kotlinx.serialization.Serializable

/** Flat serialization form of the [Patient.MultipleBirth] choice type, one field pair per variant. */
@Serializable
internal data class PatientMultipleBirthSurrogate(
  var multipleBirthBoolean: Boolean? = null,
  var _multipleBirthBoolean: Element? = null,
  var multipleBirthInteger: Int? = null,
  var _multipleBirthInteger: Element? = null,
) {
  fun toModel(): Patient.MultipleBirth {
    // The !! throws NullPointerException if from returns null for the given pairs.
    val birth =
      Patient.MultipleBirth.from(
        dev.ohs.fhir.model.r4b.Boolean.of(multipleBirthBoolean, _multipleBirthBoolean),
        dev.ohs.fhir.model.r4b.Integer.of(multipleBirthInteger, _multipleBirthInteger),
      )!!
    return birth
  }

  companion object {
    fun fromModel(model: Patient.MultipleBirth): PatientMultipleBirthSurrogate {
      // If an accessor yields null, the safe calls leave both fields of that variant null.
      return PatientMultipleBirthSurrogate(
        multipleBirthBoolean = model.asBoolean()?.value?.value,
        _multipleBirthBoolean = model.asBoolean()?.value?.toElement(),
        multipleBirthInteger = model.asInteger()?.value?.value,
        _multipleBirthInteger = model.asInteger()?.value?.toElement(),
      )
    }
  }
}
