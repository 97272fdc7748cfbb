/*
 * Lists four binding strengths from one code system as constants carrying a code, a system URI and
 * a display label. fromCode maps a code string to its constant and toString returns the code, so
 * fromCode(x.toString()) gives back x.
 */
package dev.ohs.fhir.model.r4.terminologies

enum class BindingStrength(
    val code: String,
    val system: String,
    val display: String?,
) {
    Required(code = "required", system = "http://hl7.org/fhir/binding-strength", display = "Required"),
    Extensible(code = "extensible", system = "http://hl7.org/fhir/binding-strength", display = "Extensible"),
    Preferred(code = "preferred", system = "http://hl7.org/fhir/binding-strength", display = "Preferred"),
    Example(code = "example", system = "http://hl7.org/fhir/binding-strength", display = "Example"),
    ;

    companion object {
        /**
         * A code outside these four, including a differently cased one, throws
         * IllegalArgumentException.
         */
        fun fromCode(code: String): BindingStrength =
            when (code) {
                "required" -> Required
                "extensible" -> Extensible
                "preferred" -> Preferred
                "example" -> Example
                else -> throw IllegalArgumentException("Unknown code $code for enum BindingStrength")
            }
    }

    /**
     * Interpolating Required yields "required".
     */
    override fun toString(): String = code
}
