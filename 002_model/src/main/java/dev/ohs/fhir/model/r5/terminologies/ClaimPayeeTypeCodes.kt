package dev.ohs.fhir.model.r5.terminologies

/**
 * The party to be reimbursed for cost of the products and services according to the terms of the policy.
 *
 *    This value set defines a set of codes that can be used to indicate the major type of party to be reimbursed for services.
 *
 */
enum class ClaimPayeeTypeCodes(val code: String, val system: String, val display: String?) {
  /** Subscriber */
  Subscriber(code = "subscriber", system = "http://terminology.hl7.org/CodeSystem/payeetype", display = "Subscriber"),
  /** Provider */
  Provider(code = "provider", system = "http://terminology.hl7.org/CodeSystem/payeetype", display = "Provider"),
  /** Other */
  Other(code = "other", system = "http://terminology.hl7.org/CodeSystem/payeetype", display = "Other");

  /**
   * Code form, not the name: Provider prints as "provider".
   */
  override fun toString(): String {
    return code
  }

  public companion object {
    /**
     * Only the three codes are accepted, and callers wanting a fallback must catch
     * IllegalArgumentException. "other" here is a different constant from
     * AdministrativeGender.Other despite sharing the code.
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
