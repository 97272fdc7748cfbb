/*
 * Converts a contract term between the domain model and a flat form that kotlinx.serialization can
 * encode. The flat form splits each primitive field (issued and text) into a raw value and a
 * sibling underscore Element, and it keeps lists nullable. toModel and fromModel are inverses on
 * this shape. Empty model lists become null on the way out and come back as empty lists on the way
 * in. Nested parts use their own serializers, and group uses ContractTermSerializer to handle
 * nested terms.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ContractTermActionSerializer
import dev.ohs.fhir.model.r5.serializers.ContractTermAssetSerializer
import dev.ohs.fhir.model.r5.serializers.ContractTermOfferSerializer
import dev.ohs.fhir.model.r5.serializers.ContractTermSecurityLabelSerializer
import dev.ohs.fhir.model.r5.serializers.ContractTermSerializer
import dev.ohs.fhir.model.r5.serializers.ContractTermTopicSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * Every property except offer has a null default, so decoding input with no offer key fails with a
 * missing-field error.
 */
@Serializable
internal data class ContractTermSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(IdentifierSerializer::class) val identifier: Identifier? = null,
  val issued: String? = null,
  val _issued: Element? = null,
  @Serializable(PeriodSerializer::class) val applies: Period? = null,
  @Serializable(ContractTermTopicSerializer::class) val topic: Contract.Term.Topic? = null,
  @Serializable(CodeableConceptSerializer::class) val type: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class) val subType: CodeableConcept? = null,
  val text: String? = null,
  val _text: Element? = null,
  val securityLabel:
    List<@Serializable(ContractTermSecurityLabelSerializer::class) Contract.Term.SecurityLabel>? =
    null,
  @Serializable(ContractTermOfferSerializer::class) val offer: Contract.Term.Offer,
  val asset: List<@Serializable(ContractTermAssetSerializer::class) Contract.Term.Asset>? = null,
  val action: List<@Serializable(ContractTermActionSerializer::class) Contract.Term.Action>? = null,
  val group: List<@Serializable(ContractTermSerializer::class) Contract.Term>? = null,
) {
  /**
   * Builds the model term from the decoded fields. It turns null lists into empty lists through
   * orEmpty, so a term decoded without an extension key gets emptyList().
   */
  fun toModel(): Contract.Term {
    return Contract.Term(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier,
      issued = DateTime.of(
        FhirDateTime.fromString(issued),
        this@ContractTermSurrogate._issued,
      ),
      applies = applies,
      topic = topic,
      type = type,
      subType = subType,
      text = dev.ohs.fhir.model.r5.String.of(text, this@ContractTermSurrogate._text),
      securityLabel = securityLabel.orEmpty(),
      offer = offer,
      asset = asset.orEmpty(),
      action = action.orEmpty(),
      group = group.orEmpty(),
    )
  }

  internal companion object {
    /**
     * Flattens a model term for encoding. Each empty list maps to null through takeIf, so a term
     * with no assets stores asset as null and not as an empty list.
     */
    fun fromModel(model: Contract.Term): ContractTermSurrogate {
      // Both fields are read once into locals, so the value half and the element half come from
      // the same object.
      val issued = model.issued
      val text = model.text
      return ContractTermSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier,
        issued = issued?.value?.toString(),
        _issued = issued?.toElement(),
        applies = model.applies,
        topic = model.topic,
        type = model.type,
        subType = model.subType,
        text = text?.value,
        _text = text?.toElement(),
        securityLabel = model.securityLabel.takeIf { it.isNotEmpty() },
        offer = model.offer,
        asset = model.asset.takeIf { it.isNotEmpty() },
        action = model.action.takeIf { it.isNotEmpty() },
        group = model.group.takeIf { it.isNotEmpty() },
      )
    }
  }
}
