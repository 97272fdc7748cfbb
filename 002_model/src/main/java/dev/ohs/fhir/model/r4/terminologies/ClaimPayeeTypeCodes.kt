/*
 * Holds three payee types from one code system as constants with a code, a system URI and a
 * display label, convertible to and from the code string.
 */
package dev.ohs.fhir.model.r4.terminologies

enum class ClaimPayeeTypeCodes(
    val code: String,
    val system: String,
    val display: String?,
) {
    Subscriber(code = "subscriber", system = "http://terminology.hl7.org/CodeSystem/payeetype", display = "Subscriber"),
    Provider(code = "provider", system = "http://terminology.hl7.org/CodeSystem/payeetype", display = "Provider"),
    Other(code = "other", system = "http://terminology.hl7.org/CodeSystem/payeetype", display = "Other"),
    ;

    companion object {
        /**
         * An unrecognised code throws IllegalArgumentException naming it, so "Provider" with a
         * capital fails.
         */
        fun fromCode(code: String): ClaimPayeeTypeCodes =
            when (code) {
                "subscriber" -> Subscriber
                "provider" -> Provider
                "other" -> Other
                else -> throw IllegalArgumentException("Unknown code $code for enum ClaimPayeeTypeCodes")
            }
    }

    /**
     * Interpolation gives the code "subscriber", not Subscriber.
     */
    override fun toString(): String = code
}
