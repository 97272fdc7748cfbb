/*
 * Converts a ValueSet compose include concept to and from a serializable shape that splits each
 * primitive into a plain value field and an underscore-prefixed Element field. fromModel prepares
 * the model for encoding and toModel rebuilds it after decoding, so both must map the same fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ValueSetComposeIncludeConceptDesignationSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ValueSetComposeIncludeConceptSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var designation: List<@Serializable(with = ValueSetComposeIncludeConceptDesignationSerializer::class) ValueSet.Compose.Include.Concept.Designation>? = null
){
  companion object {
    /**
     * Empty extension, modifierExtension and designation lists become null, and a missing display
     * leaves both display fields null; toModel restores null lists as empty ones, so empty and
     * absent lists round-trip alike.
     */
    fun fromModel(model: ValueSet.Compose.Include.Concept): ValueSetComposeIncludeConceptSurrogate {
      return ValueSetComposeIncludeConceptSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.value,
        _code = model.code.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        designation = model.designation.takeIf { it.isNotEmpty() }
      )
    }
  }
  /**
   * The non-null assertion throws if Code.of returns null for the code value and element pair.
   */
  fun toModel(): ValueSet.Compose.Include.Concept {
    return ValueSet.Compose.Include.Concept(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Code.of(code,_code)!!,
      display = dev.ohs.fhir.model.r5.String.of(display,_display),
      designation = designation.orEmpty()
    )
  }
}
