/*
 * Enumerates the forms-codes entries as constants holding code, system URI and display text;
 * fromCode parses a code string into a constant, and toString returns that code.
 */
package dev.ohs.fhir.model.r5.terminologies

enum class FormCodes(
  val code: kotlin.String,
  val system: kotlin.String,
  val display: kotlin.String?,
) {
  _1("1", "http://terminology.hl7.org/CodeSystem/forms-codes", "Form #1"),
  
  _2("2", "http://terminology.hl7.org/CodeSystem/forms-codes", "Form #1"),
  ;
  
  override fun toString(): kotlin.String {
    return code
  }
  
  companion object {
    /**
     * Matching is exact and case-sensitive; any other string, including an empty one, throws
     * IllegalArgumentException.
     */
    fun fromCode(code: kotlin.String): FormCodes {
      return when (code) {
        "1" -> _1
        "2" -> _2
        else -> throw IllegalArgumentException("Unknown code $code for enum FormCodes")
      }
    }
  }
}
