/*
 * Converts a polymer repeat unit's degree of polymerisation between its model class and a flat
 * serializable form. Each integer field is split into a plain Int and a separate Element, matching
 * FHIR JSON's pairing of a value with its underscore field. fromModel splits a model into these
 * fields and toModel joins them back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstancePolymer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * fromModel fills these fields by position, so reordering them changes which value lands in which
 * field.
 */
@Serializable
data class SubstancePolymerRepeatRepeatUnitDegreeOfPolymerisationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var average: Int? = null,
  var _average: Element? = null,
  var low: Int? = null,
  var _low: Element? = null,
  var high: Int? = null,
  var _high: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and each Int is joined with its underscore Element
   * through Integer.of.
   */
  fun toModel() =
    SubstancePolymer.Repeat.RepeatUnit.DegreeOfPolymerisation(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      type,
      dev.ohs.fhir.model.r5.Integer.of(average, _average),
      dev.ohs.fhir.model.r5.Integer.of(low, _low),
      dev.ohs.fhir.model.r5.Integer.of(high, _high),
    )

  companion object {
    // Empty lists become null. A null integer gives null for both its value and its Element, so an
    // unset field leaves both halves null.
    fun fromModel(model: SubstancePolymer.Repeat.RepeatUnit.DegreeOfPolymerisation) =
      SubstancePolymerRepeatRepeatUnitDegreeOfPolymerisationSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.type,
        model.average?.value,
        model.average?.toElement(),
        model.low?.value,
        model.low?.toElement(),
        model.high?.value,
        model.high?.toElement(),
      )
  }
}
