package dev.ohs.fhir.model.r5.terminologies

/**
 * Indication of the degree of conformance expectations associated with a binding.
 *
 *    Indication of the degree of conformance expectations associated with a binding.
 *
 */
enum class BindingStrength(val code: String, val system: String, val display: String?) {
  /**
   * Required
   *
   *    To be conformant, the concept in this element SHALL be from the specified value set.
   */
  Required(code = "required", system = "http://hl7.org/fhir/binding-strength", display = "Required"),
  /**
   * Extensible
   *
   *    To be conformant, the primary option is that the concept in this element be from the specified value set. Other concepts not in the specified value set may be used where this set of concepts are not sufficient.
   */
  Extensible(code = "extensible", system = "http://hl7.org/fhir/binding-strength", display = "Extensible"),
  /**
   * Preferred
   *
   *    Instances are encouraged to draw from the specified codes for interoperability purposes but are not required to do so to be considered conformant.
   */
  Preferred(code = "preferred", system = "http://hl7.org/fhir/binding-strength", display = "Preferred"),
  /**
   * Example
   *
   *    Instances are not expected or even encouraged to draw from the specified value set. The value set merely provides examples of the types of concepts intended to be included.
   */
  Example(code = "example", system = "http://hl7.org/fhir/binding-strength", display = "Example");

  /**
   * Gives the lowercase code, so "$Required" prints "required". The built-in valueOf would reject
   * that string because the constant names are capitalised.
   */
  override fun toString(): String {
    return code
  }

  public companion object {
    /**
     * Inverse of toString: fromCode(x.toString()) == x for every constant. The system is not
     * checked. Any code outside the four, including a different case or surrounding whitespace,
     * throws IllegalArgumentException rather than returning null.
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
