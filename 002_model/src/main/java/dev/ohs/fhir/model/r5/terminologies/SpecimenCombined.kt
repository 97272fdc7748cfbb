package dev.ohs.fhir.model.r5.terminologies

/**
 * These codes provide the 'combined' codes for Specimens.
 *
 * @property code The code of the coding.
 * @property system The system of the coding.
 * @property display The display of the coding.
 */
enum class SpecimenCombined(val code: String, val system: String, val display: String?) {
  Grouped(
    code = "grouped",
    system = "http://hl7.org/fhir/specimen-combined",
    display = "Grouped"
  ),

  Pooled(
    code = "pooled",
    system = "http://hl7.org/fhir/specimen-combined",
    display = "Pooled"
  );

  /**
   * Returns the code rather than the constant name, so string templates give "pooled" instead of
   * "Pooled".
   */
  override fun toString(): String = code

  companion object {
    /**
     * Matching is exact and case-sensitive, so "Pooled" or any other unlisted string throws
     * IllegalArgumentException.
     */
    fun fromCode(code: String): SpecimenCombined {
      return when (code) {
        "grouped" -> Grouped
        "pooled" -> Pooled
        else -> throw IllegalArgumentException("Unknown code $code for enum SpecimenCombined")
      }
    }
  }
}
