package dev.ohs.fhir.model.r5.terminologies

/** The gender of a person used for administrative purposes. */
enum class AdministrativeGender(val code: String, val system: String, val display: String?) {
  /** Male */
  Male(code = "male", system = "http://hl7.org/fhir/administrative-gender", display = "Male"),
  /** Female */
  Female(code = "female", system = "http://hl7.org/fhir/administrative-gender", display = "Female"),
  /**
   * Other
   *
   *    this would not be used in the US Realm; but may be used in other jurisdiction, or where an "identity neutral" code is required
   */
  Other(code = "other", system = "http://hl7.org/fhir/administrative-gender", display = "Other"),
  /**
   * Unknown
   *
   *    this would only be used in messages where there is no allowance made for the value being present but not known.  E.g. an HL7 v2 message for an update of some unrelated property on a Patient that doesn't include a value for this field. Usage in FHIR is deprecated
   *
   */
  Unknown(code = "unknown", system = "http://hl7.org/fhir/administrative-gender", display = "Unknown");

  /**
   * Returns the wire code rather than the constant name, so interpolating Male gives "male", and
   * fromCode accepts that string back unchanged.
   */
  override fun toString(): String {
    return code
  }

  public companion object {
    /**
     * Matching is exact and case-sensitive, so "Male" or an empty string throws
     * IllegalArgumentException. "unknown" is itself a valid code and is separate from an
     * unrecognised one.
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
