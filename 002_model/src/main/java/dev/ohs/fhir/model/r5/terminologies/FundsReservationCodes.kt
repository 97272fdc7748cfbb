/*
 * Enumerates the fundsreserve codes as constants with code, system URI and display text; toString
 * and fromCode convert between each constant and its code in both directions.
 */
package dev.ohs.fhir.model.r5.terminologies

enum class FundsReservationCodes(
  val code: kotlin.String,
  val system: kotlin.String,
  val display: kotlin.String?,
) {
  /**
   * Patient
   */
  Patient("patient", "http://terminology.hl7.org/CodeSystem/fundsreserve", "Patient"),
  
  /**
   * Provider
   */
  Provider("provider", "http://terminology.hl7.org/CodeSystem/fundsreserve", "Provider"),
  
  /**
   * None
   */
  None("none", "http://terminology.hl7.org/CodeSystem/fundsreserve", "None"),
  ;
  
  /**
   * Returns the bare code, so Provider prints as provider rather than its constant name.
   */
  override fun toString(): kotlin.String {
    return code
  }
  
  companion object {
    /**
     * Matching is case-sensitive: "Patient" throws IllegalArgumentException, and only lowercase
     * codes match.
     */
    fun fromCode(code: kotlin.String): FundsReservationCodes {
      return when (code) {
        "provider" -> Provider
        "patient" -> Patient
        "none" -> None
        else -> throw IllegalArgumentException("Unknown code $code for enum FundsReservationCodes")
      }
    }
  }
}
