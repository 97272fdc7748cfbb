/*
 * Flat serializable form of Coverage.Class that converts between the JSON-shaped fields and the
 * model. Each primitive string is split into a raw value and an underscore-prefixed companion
 * Element. toModel rebuilds the class from these fields, and fromModel flattens it back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Coverage
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageClassSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept,
  var value: kotlin.String? = null,
  var _value: Element? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
) {
  /**
   * The !! makes a null result from String.of throw, because value is required here, while name
   * stays nullable.
   */
  fun toModel(): Coverage.Class {
    return Coverage.Class(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      type,
      dev.ohs.fhir.model.r4b.String.of(value, _value)!!,
      dev.ohs.fhir.model.r4b.String.of(name, _name),
    )
  }

  companion object {
    /**
     * Empty extension lists become null, which toModel turns back into empty lists, so a round
     * trip gives an equal model.
     */
    fun fromModel(model: Coverage.Class): CoverageClassSurrogate =
      CoverageClassSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        value = model.value.value,
        _value = model.value.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
      )
  }
}
