/*
 * Holds a FHIR TriggerDefinition in a flat serializable form, where each primitive is split into a
 * plain value field and an underscore-prefixed Element field carrying that value's own id and
 * extensions. fromModel flattens a model into this shape and toModel rebuilds the model from a
 * decoded instance, so a surrogate is meant to pass through one of these two methods rather than
 * be used directly.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DataRequirement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TriggerDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DataRequirementSerializer
import dev.ohs.fhir.model.r5.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.TriggerDefinitionTimingSerializer
import kotlinx.serialization.Serializable

/**
 * Complex fields are bound to their own serializers, while primitive pairs are written as they
 * stand.
 */
@Serializable
public data class TriggerDefinitionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,
  public var subscriptionTopic: String? = null,
  public var _subscriptionTopic: Element? = null,
  @Serializable(with = TriggerDefinitionTimingSerializer::class)
  public var timing: TriggerDefinition.Timing? = null,
  public var data: List<@Serializable(with = DataRequirementSerializer::class) DataRequirement>? = null,
  @Serializable(with = ExpressionSerializer::class)
  public var condition: Expression? = null,
) {
  public companion object {
    /**
     * Empty lists become null, so the surrogate holds either null or a non-empty list. The model's
     * type is read without a null check, but name and subscriptionTopic may be absent, in which
     * case both halves of the pair stay null.
     */
    public fun fromModel(model: TriggerDefinition): TriggerDefinitionSurrogate = TriggerDefinitionSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      type = model.type.value?.code,
      _type = model.type.toElement(),
      name = model.name?.value,
      _name = model.name?.toElement(),
      code = model.code,
      subscriptionTopic = model.subscriptionTopic?.value,
      _subscriptionTopic = model.subscriptionTopic?.toElement(),
      timing = model.timing,
      data = model.data.ifEmpty { null },
      condition = model.condition,
    )
  }

  /**
   * A decoded surrogate with no type throws a NullPointerException at type!!. The name is built
   * with the fully qualified FHIR String so it is not confused with kotlin.String, and null lists
   * come back as empty lists.
   */
  public fun toModel(): TriggerDefinition = TriggerDefinition(
    id = id,
    extension = extension.orEmpty(),
    type = Enumeration.of(TriggerDefinition.TriggerType.fromCode(type!!), _type),
    name = dev.ohs.fhir.model.r5.String.of(name, _name),
    code = code,
    subscriptionTopic = Canonical.of(subscriptionTopic, _subscriptionTopic),
    timing = timing,
    data = data.orEmpty(),
    condition = condition,
  )
}
