/*
 * Converts Contract.Term to and from a flat, serializable form that mirrors FHIR JSON. The
 * primitives issued and text are each split into a plain value and an underscore-prefixed Element
 * that holds the rest of that primitive's data. toModel rebuilds the term and turns absent lists
 * into empty ones, while fromModel does the reverse and turns empty lists into null. Each nested
 * type uses its own named serializer, and group nests Contract.Term recursively through
 * ContractTermSerializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContractTermActionSerializer
import dev.ohs.fhir.model.r4b.serializers.ContractTermAssetSerializer
import dev.ohs.fhir.model.r4b.serializers.ContractTermOfferSerializer
import dev.ohs.fhir.model.r4b.serializers.ContractTermSecurityLabelSerializer
import dev.ohs.fhir.model.r4b.serializers.ContractTermSerializer
import dev.ohs.fhir.model.r4b.serializers.ContractTermTopicSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * Every property except offer defaults to null, so offer is the only one a decoded payload must
 * supply.
 */
@Serializable
public data class ContractTermSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class) val identifier: Identifier? = null,
  val issued: String? = null,
  val _issued: Element? = null,
  @Serializable(with = PeriodSerializer::class) val applies: Period? = null,
  @Serializable(with = ContractTermTopicSerializer::class) val topic: Contract.Term.Topic? = null,
  @Serializable(with = CodeableConceptSerializer::class) val type: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) val subType: CodeableConcept? = null,
  val text: String? = null,
  val _text: Element? = null,
  val securityLabel: List<@Serializable(with = ContractTermSecurityLabelSerializer::class) Contract.Term.SecurityLabel>? = null,
  @Serializable(with = ContractTermOfferSerializer::class) val offer: Contract.Term.Offer,
  val asset: List<@Serializable(with = ContractTermAssetSerializer::class) Contract.Term.Asset>? = null,
  val action: List<@Serializable(with = ContractTermActionSerializer::class) Contract.Term.Action>? = null,
  val group: List<@Serializable(with = ContractTermSerializer::class) Contract.Term>? = null
) {
  /**
   * The issued string is parsed with FhirDateTime.fromString and joined with _issued through
   * DateTime.of, and text is joined with _text through the model's own String type, not
   * kotlin.String. A list that is null here becomes an empty list, so the model never sees a null
   * list.
   */
  public fun toModel(): Contract.Term = Contract.Term(
    id = id,
    extension = extension?: listOf(),
    modifierExtension = modifierExtension?: listOf(),
    identifier = identifier,
    issued = DateTime.of(FhirDateTime.fromString(issued), _issued),
    applies = applies,
    topic = topic,
    type = type,
    subType = subType,
    text = dev.ohs.fhir.model.r4b.String.of(text, _text),
    securityLabel = securityLabel?: listOf(),
    offer = offer,
    asset = asset?: listOf(),
    action = action?: listOf(),
    group = group?: listOf()
  )
  
  public companion object {
    // ifEmpty { null } turns each empty list into null, matching the null defaults above, so an
    // empty list and a missing one both come back as an empty list from toModel.
    public fun fromModel(model: Contract.Term): ContractTermSurrogate = ContractTermSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      identifier = model.identifier,
      issued = model.issued?.value?.toString(),
      _issued = model.issued?.toElement(),
      applies = model.applies,
      topic = model.topic,
      type = model.type,
      subType = model.subType,
      text = model.text?.value,
      _text = model.text?.toElement(),
      securityLabel = model.securityLabel.ifEmpty { null },
      offer = model.offer,
      asset = model.asset.ifEmpty { null },
      action = model.action.ifEmpty { null },
      group = model.group.ifEmpty { null }
    )
  }
}
