/*
 * Maps payee-type codes to enum constants, each carrying its code, code system and display label;
 * toString gives the bare code and fromCode turns it back into the same constant.
 */
package dev.ohs.fhir.model.r4b.terminologies

/**
 * A code for the party to be reimbursed.
 *
 * URL: http://terminology.hl7.org/CodeSystem/payeetype
 */
enum class ClaimPayeeTypeCodes(val code: String, val system: String, val display: String?) {
  /** Subscriber */
  Subscriber(
    code = "subscriber",
    system = "http://terminology.hl7.org/CodeSystem/payeetype",
    display = "Subscriber",
  ),
  /** Provider */
  Provider(
    code = "provider",
    system = "http://terminology.hl7.org/CodeSystem/payeetype",
    display = "Provider",
  ),
  /** Other */
  Other(
    code = "other",
    system = "http://terminology.hl7.org/CodeSystem/payeetype",
    display = "Other",
  ),
  ;

  /**
   * Yields the lowercase code, so Provider prints as "provider" rather than its constant name.
   */
  override fun toString(): String = code

  companion object {
    /**
     * Matching is exact and case-sensitive: "Provider" or an empty string throws
     * IllegalArgumentException instead of returning null.
     */
    fun fromCode(code: String): ClaimPayeeTypeCodes =
      when (code) {
        "subscriber" -> Subscriber
        "provider" -> Provider
        "other" -> Other
        else -> throw IllegalArgumentException("Unknown code $code for enum ClaimPayeeTypeCodes")
      }
  }
}
