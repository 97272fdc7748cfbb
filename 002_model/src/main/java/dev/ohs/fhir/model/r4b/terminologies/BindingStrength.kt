package dev.ohs.fhir.model.r4b.terminologies

/**
 * Indication of the degree of conformance expectations associated with a binding.
 *
 * URL: http://hl7.org/fhir/binding-strength
 */
enum class BindingStrength(val code: String, val system: String, val display: String?) {
  /** To be conformant, the concept in this element SHALL be from the specified value set. */
  Required(
    code = "required",
    system = "http://hl7.org/fhir/binding-strength",
    display = "Required",
  ),
  /** To be conformant, the concept in this element SHALL be from the specified value set if any of the codes within the value set can apply to the concept being communicated.  If the value set does not cover the concept (based on human review), alternate codings (or, data type allowing, a text revision) may be included instead. */
  Extensible(
    code = "extensible",
    system = "http://hl7.org/fhir/binding-strength",
    display = "Extensible",
  ),
  /** Instances are encouraged to draw from the specified codes for interoperability purposes but are not required to do so to be considered conformant. */
  Preferred(
    code = "preferred",
    system = "http://hl7.org/fhir/binding-strength",
    display = "Preferred",
  ),
  /** Instances are not expected or even encouraged to draw from the specified value set.  The value set merely provides examples of the types of concepts intended to be included. */
  Example(
    code = "example",
    system = "http://hl7.org/fhir/binding-strength",
    display = "Example",
  ),
  ;

  /**
   * This gives the code rather than the constant name, so Extensible prints as "extensible".
   */
  override fun toString(): String = code

  companion object {
    /**
     * This lookup is case-sensitive and uses the same strings as each constant's code. Any other
     * string, including an empty one, throws IllegalArgumentException. The branches are written
     * out by hand, so a new constant also needs its own branch here.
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
}
