/*
 * Converts a FHIR R5 Measure group stratifier component between its model class and a flat
 * serializable surrogate. Each primitive field is stored as two surrogate fields: the raw value
 * and an underscore-prefixed Element. toModel joins each pair back into one model field, and
 * fromModel splits it again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Measure
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * r5.Measure.Group.Stratifier.Component
 */
@Serializable
internal data class MeasureGroupStratifierComponentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var linkId: String? = null,
  var _linkId: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = ExpressionSerializer::class)
  var criteria: Expression? = null,
  @Serializable(with = ReferenceSerializer::class)
  var groupDefinition: Reference? = null
) {
  /**
   * Each value and its underscore Element are passed together to the matching of factory: linkId
   * as String, description as Markdown. Null extension lists become empty lists.
   */
  fun toModel() = Measure.Group.Stratifier.Component(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    linkId = dev.ohs.fhir.model.r5.String.of(linkId, _linkId),
    code = code,
    description = Markdown.of(description, _description),
    criteria = criteria,
    groupDefinition = groupDefinition,
  )
  companion object{
    // Empty extension lists become null, so converting back gives empty lists again. For a null
    // linkId, both linkId and _linkId stay null.
    fun fromModel(model: Measure.Group.Stratifier.Component) = MeasureGroupStratifierComponentSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      linkId = model.linkId?.value,
      _linkId = model.linkId?.toElement(),
      code = model.code,
      description = model.description?.value,
      _description = model.description?.toElement(),
      criteria = model.criteria,
      groupDefinition = model.groupDefinition,
    )
  }
}
