/*
 * Converts a code system concept between its model form and a flat serializable shape. Each
 * primitive field is split into its raw value and an `_`-prefixed Element sibling. `toModel`
 * recombines these pairs into model types. `fromModel` splits them apart again. Nested `concept`
 * lists use `CodeSystemConceptSerializer`, so concept trees are handled recursively.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeSystem
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeSystemConceptDesignationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeSystemConceptPropertySerializer
import dev.ohs.fhir.model.r4b.serializers.CodeSystemConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so the class can be built with any subset of its fields set.
 */
@Serializable
data class CodeSystemConceptSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var definition: String? = null,
  var _definition: Element? = null,
  var designation:
    List<@Serializable(with = CodeSystemConceptDesignationSerializer::class) CodeSystem.Concept.Designation>? =
    null,
  var property:
    List<@Serializable(with = CodeSystemConceptPropertySerializer::class) CodeSystem.Concept.Property>? =
    null,
  var concept: List<@Serializable(with = CodeSystemConceptSerializer::class) CodeSystem.Concept>? = null,
) {
  /**
   * Absent lists become empty lists, so the model never holds null collections.
   */
  fun toModel(): CodeSystem.Concept {
    val id = this.id
    val extension = this.extension.orEmpty()
    val modifierExtension = this.modifierExtension.orEmpty()
    // `code` is required here: if `Code.of` returns null, the `!!` throws a NullPointerException.
    val code = Code.of(this.code, this._code)!!
    // The fully qualified name avoids a clash with `kotlin.String`, which the surrogate's own
    // fields use.
    val display = dev.ohs.fhir.model.r4b.String.of(this.display, this._display)
    val definition = dev.ohs.fhir.model.r4b.String.of(this.definition, this._definition)
    val designation = this.designation.orEmpty()
    val property = this.property.orEmpty()
    val concept = this.concept.orEmpty()
    return CodeSystem.Concept(
      id,
      extension,
      modifierExtension,
      code,
      display,
      definition,
      designation,
      property,
      concept,
    )
  }

  companion object {
    /**
     * Empty model lists are turned into null, mirroring `orEmpty` in `toModel`, so an empty list
     * and an absent list map to the same surrogate value.
     */
    fun fromModel(model: CodeSystem.Concept): CodeSystemConceptSurrogate =
      with(model) {
        val id = this.id
        val extension = this.extension.takeIf { it.isNotEmpty() }
        val modifierExtension = this.modifierExtension.takeIf { it.isNotEmpty() }
        val code = this.code.value
        val _code = this.code.toElement()
        // `display` is optional, so when it is absent both `display` and `_display` stay null.
        val display = this.display?.value
        val _display = this.display?.toElement()
        val definition = this.definition?.value
        val _definition = this.definition?.toElement()
        val designation = this.designation.takeIf { it.isNotEmpty() }
        val property = this.property.takeIf { it.isNotEmpty() }
        val concept = this.concept.takeIf { it.isNotEmpty() }
        CodeSystemConceptSurrogate(
          id,
          extension,
          modifierExtension,
          code,
          _code,
          display,
          _display,
          definition,
          _definition,
          designation,
          property,
          concept,
        )
      }
  }
}
