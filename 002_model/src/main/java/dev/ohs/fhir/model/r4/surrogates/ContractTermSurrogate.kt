package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContractTermActionSerializer
import dev.ohs.fhir.model.r4.serializers.ContractTermAssetSerializer
import dev.ohs.fhir.model.r4.serializers.ContractTermOfferSerializer
import dev.ohs.fhir.model.r4.serializers.ContractTermSecurityLabelSerializer
import dev.ohs.fhir.model.r4.serializers.ContractTermSerializer
import dev.ohs.fhir.model.r4.serializers.ContractTermTopicSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * Flat wire form of Contract.Term used for JSON encoding. Lists and primitive extras are nullable
 * here because the JSON may omit them, while the model keeps lists non-null and wraps primitives
 * in typed objects.
 */
@Serializable
data class ContractTermSurrogate(
  /**
   * Unique id for the element within a resource (for internal references). This may be any string
   * value that does not contain spaces.
   */
  var id: String? = null,
  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * element. To make the use of extensions safe and manageable, there is a strict set of governance
   * applied to the definition and use of extensions. Though any implementer can define an
   * extension, there is a set of requirements that SHALL be met as part of the definition of the
   * extension.
   */
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * element and that modifies the understanding of the element in which it is contained and/or the
   * understanding of the containing element's descendants. Usually modifier elements provide
   * negation or qualification. To make the use of extensions safe and manageable, there is a strict
   * set of governance applied to the definition and use of extensions. Though any implementer can
   * define an extension, there is a set of requirements that SHALL be met as part of the definition
   * of the extension. Applications processing a resource are required to check for modifier
   * extensions.
   *
   * Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource
   * (including cannot change the meaning of modifierExtension itself).
   */
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** Unique identifier for this particular Contract Provision. */
  @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null,
  /** When this Contract Provision was issued. */
  var issued: String? = null,
  var _issued: Element? = null,
  /** Relevant time or time-period when this Contract Provision is applicable. */
  @Serializable(with = PeriodSerializer::class) var applies: Period? = null,
  /** The entity that the term applies to. */
  @Serializable(with = ContractTermTopicSerializer::class) var topic: Contract.Term.Topic? = null,
  /** A specialized legal clause or condition based on overarching contract type. */
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  /** More specific or specialized subtype of the type. */
  @Serializable(with = CodeableConceptSerializer::class) var subType: CodeableConcept? = null,
  /** Human readable form of this Contract Provision. */
  var text: String? = null,
  var _text: Element? = null,
  /** Security labels that protect the handling of information about the term and its elements,
   * which may be specifically identified..
   */
  var securityLabel: List<@Serializable(with = ContractTermSecurityLabelSerializer::class) Contract.Term.SecurityLabel>? = null,
  /** The matter of concern in the context of this provision of the agrement. */
  @Serializable(with = ContractTermOfferSerializer::class) var offer: Contract.Term.Offer,
  /** Contract Term Asset List. */
  var asset: List<@Serializable(with = ContractTermAssetSerializer::class) Contract.Term.Asset>? = null,
  /** An actor taking a role in an activity for which it can be assigned some degree of
   * responsibility for the activity taking place.
   */
  var action: List<@Serializable(with = ContractTermActionSerializer::class) Contract.Term.Action>? = null,
  /** Nested group of Contract Provisions. */
  var group: List<@Serializable(with = ContractTermSerializer::class) Contract.Term>? = null
) {
  /**
   * Converts the decoded surrogate into the model. Every missing list becomes an empty list, so
   * callers of the model never see null collections.
   */
  fun toModel(): Contract.Term {
    val extension = extension ?: listOf()
    val modifierExtension = modifierExtension ?: listOf()
    // Each primitive is split into a value field and an underscore-prefixed Element, so a
    // primitive can carry an id or extensions alongside its value, and both halves are merged back
    // here. The parsing of issued goes through FhirDateTime.fromString, so a string that does not
    // parse as a FHIR dateTime fails at this point rather than during decoding.
    val issued = DateTime.of(FhirDateTime.fromString(issued), this._issued)
    // The String model type is fully qualified because kotlin.String is the type of the text field
    // itself, and the two names would otherwise clash.
    val text = dev.ohs.fhir.model.r4.String.of(text, _text)
    val securityLabel = securityLabel ?: listOf()
    val asset = asset ?: listOf()
    val action = action ?: listOf()
    val group = group ?: listOf()

    // Offer is the only property without a default, so decoding fails when the JSON lacks offer,
    // and it is passed through unchanged.
    return Contract.Term(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      identifier = identifier,
      issued = issued,
      applies = applies,
      topic = topic,
      type = type,
      subType = subType,
      text = text,
      securityLabel = securityLabel,
      offer = offer,
      asset = asset,
      action = action,
      group = group
    )
  }

  /**
   * Field values are copied from the model as references, and nested types keep their own
   * serializers through the annotations on each property.
   */
  companion object {
    /**
     * The inverse of toModel: empty lists become null, so absent lists are left out of the output
     * instead of written as empty arrays. A value read in and written back out therefore keeps its
     * shape, with absent and empty lists both coming out absent.
     */
    fun fromModel(model: Contract.Term): ContractTermSurrogate {
      return ContractTermSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier,
        issued = model.issued?.value?.toString(),
        _issued = model.issued?.toElement(),
        applies = model.applies,
        topic = model.topic,
        type = model.type,
        subType = model.subType,
        text = model.text?.value,
        _text = model.text?.toElement(),
        securityLabel = model.securityLabel.takeIf { it.isNotEmpty() },
        offer = model.offer,
        asset = model.asset.takeIf { it.isNotEmpty() },
        action = model.action.takeIf { it.isNotEmpty() },
        group = model.group.takeIf { it.isNotEmpty() }
      )
    }
  }
}
