/*
 * Defines four gender codes from one code system as constants, each holding a code, a system URI
 * and a display label. fromCode and toString convert between a constant and its code.
 */
package dev.ohs.fhir.model.r4.terminologies

enum class AdministrativeGender(
    val code: String,
    val system: String,
    val display: String?,
) {
    Male(code = "male", system = "http://hl7.org/fhir/administrative-gender", display = "Male"),
    Female(code = "female", system = "http://hl7.org/fhir/administrative-gender", display = "Female"),
    Other(code = "other", system = "http://hl7.org/fhir/administrative-gender", display = "Other"),
    Unknown(code = "unknown", system = "http://hl7.org/fhir/administrative-gender", display = "Unknown"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "MALE" throws IllegalArgumentException instead
         * of returning null.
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

    /**
     * Returns the code rather than the constant name, so Female prints as "female".
     */
    override fun toString(): String = code
}
