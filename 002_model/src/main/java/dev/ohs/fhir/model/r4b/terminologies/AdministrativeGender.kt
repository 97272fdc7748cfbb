package dev.ohs.fhir.model.r4b.terminologies

/**
 * The gender of a person used for administrative purposes.
 *
 * URL: http://hl7.org/fhir/administrative-gender
 */
enum class AdministrativeGender(val code: String, val system: String, val display: String?) {
  /** A value of male has been assigned, or a person is in the process of gender reassignment to a male. */
  Male(
    code = "male",
    system = "http://hl7.org/fhir/administrative-gender",
    display = "Male",
  ),
  /** A value of female has been assigned, or a person is in the process of gender reassignment to a female. */
  Female(
    code = "female",
    system = "http://hl7.org/fhir/administrative-gender",
    display = "Female",
  ),
  /** A value has not been assigned for a Person. */
  Other(
    code = "other",
    system = "http://hl7.org/fhir/administrative-gender",
    display = "Other",
  ),
  /** Optional. This concept can be used for records for living persons that need to convey the idea that there is not information on a person's sex, e.g., when processing a batch of records. */
  Unknown(
    code = "unknown",
    system = "http://hl7.org/fhir/administrative-gender",
    display = "Unknown",
  ),
  ;

  /**
   * This gives the code rather than the constant name, so Male prints as "male" and string
   * templates produce the serialized form.
   */
  override fun toString(): String = code

  companion object {
    /**
     * Reverses toString and matches only the exact lowercase codes. Any other string, such as
     * "Male" or " male", throws IllegalArgumentException instead of returning null.
     */
    fun fromCode(code: String): AdministrativeGender =
      when (code) {
        "male" -> Male
        "female" -> Female
        "other" -> Other
        "unknown" -> Unknown
        else -> throw IllegalArgumentException("Unknown code $code for enum AdministrativeGender")
      }
  }
}
