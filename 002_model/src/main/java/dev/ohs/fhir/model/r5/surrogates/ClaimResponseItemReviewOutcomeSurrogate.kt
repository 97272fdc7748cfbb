/*
 * Converts a claim response item's review outcome between the domain model and a flat serializable
 * form. fromModel turns each empty list into null and splits preAuthRef into its plain value and
 * an element part; toModel reverses both, so a round trip keeps the content while the serialized
 * form carries null instead of empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClaimResponse
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any field absent from the input still decodes. _preAuthRef
 * holds the element part of preAuthRef next to its plain value.
 */
@Serializable
public data class ClaimResponseItemReviewOutcomeSurrogate (
    var id: kotlin.String? = null,
    var extension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var decision: CodeableConcept? = null,
    var reason: kotlin.collections.List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    var preAuthRef: kotlin.String? = null,
    var _preAuthRef: Element? = null,
    @Serializable(with = PeriodSerializer::class) var preAuthPeriod: Period? = null,
) {
  /**
   * Null lists come back as empty lists, and preAuthRef is rebuilt by String.of from the value and
   * its element part together.
   */
  public fun toModel(): ClaimResponse.Item.ReviewOutcome {
    return ClaimResponse.Item.ReviewOutcome(
        id = id,
        extension = extension  ?: emptyList(),
        modifierExtension = modifierExtension  ?: emptyList(),
        decision = decision,
        reason = reason  ?: emptyList(),
        preAuthRef = dev.ohs.fhir.model.r5.String.of(preAuthRef, _preAuthRef),
        preAuthPeriod = preAuthPeriod,
    )
  }

  public companion object {
    /**
     * ifEmpty { null } maps an empty list to null, so a model with no reasons gives reason = null.
     * A null preAuthRef leaves both preAuthRef and _preAuthRef null.
     */
    public fun fromModel(model: ClaimResponse.Item.ReviewOutcome): ClaimResponseItemReviewOutcomeSurrogate {
        return ClaimResponseItemReviewOutcomeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null } ,
        modifierExtension = model.modifierExtension.ifEmpty { null } ,
        decision = model.decision,
        reason = model.reason.ifEmpty { null } ,
        preAuthRef = model.preAuthRef?.value,
        _preAuthRef = model.preAuthRef?.toElement(),
        preAuthPeriod = model.preAuthPeriod,
        )
    }
  }
}
