/*
 * Converts a Measure group population between its model object and a flat, serializable surrogate
 * form. Each primitive field (linkId, description, inputPopulationId) is split into a raw value
 * property and an underscore-prefixed Element property. fromModel splits each one into value and
 * toElement(), and toModel joins the pair again through String.of or Markdown.of. Extension lists
 * are stored as null when empty and turned back into empty lists when converted.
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
 * kotlinx.serialization builds the serializer from these properties, and each complex field names
 * the project serializer used to encode it.
 */
@Serializable
public data class MeasureGroupPopulationSurrogate(
  public var id: String? = null,

  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,

  public var linkId: String? = null,

  public var _linkId: Element? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,

  public var description: String? = null,

  public var _description: Element? = null,

  @Serializable(with = ExpressionSerializer::class)
  public var criteria: Expression? = null,

  @Serializable(with = ReferenceSerializer::class)
  public var groupDefinition: Reference? = null,

  public var inputPopulationId: String? = null,

  public var _inputPopulationId: Element? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  public var aggregateMethod: CodeableConcept? = null,
) {
  /**
   * Nullable extension lists become empty lists here. For example, linkId "p1" with a null _linkId
   * is passed to String.of("p1", null).
   */
  public fun toModel(): Measure.Group.Population = Measure.Group.Population(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    linkId = dev.ohs.fhir.model.r5.String.of(linkId, _linkId),
    code = code,
    description = Markdown.of(description, _description),
    criteria = criteria,
    groupDefinition = groupDefinition,
    inputPopulationId = dev.ohs.fhir.model.r5.String.of(inputPopulationId,
        _inputPopulationId), aggregateMethod = aggregateMethod,
  )

  public companion object {
    // Empty extension lists become null, and missing primitives leave both halves null. Passing
    // the result to toModel turns those null lists back into empty ones.
    public fun fromModel(model: Measure.Group.Population): MeasureGroupPopulationSurrogate =
        MeasureGroupPopulationSurrogate(
      id = model.id, extension = model.extension.ifEmpty { null }, modifierExtension =
          model.modifierExtension.ifEmpty { null }, linkId = model.linkId?.value, _linkId =
          model.linkId?.toElement(), code = model.code, description = model.description?.value,
      _description = model.description?.toElement(), criteria = model.criteria, groupDefinition =
          model.groupDefinition, inputPopulationId = model.inputPopulationId?.value,
      _inputPopulationId = model.inputPopulationId?.toElement(), aggregateMethod =
          model.aggregateMethod,
    )
  }
}
