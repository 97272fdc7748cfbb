package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Additional information codes regarding exceptions, special considerations, the condition,
 * situation, prior or concurrent issues.
 *
 * Often there are multiple jurisdiction-specific valuesets which are required.
 */
@Serializable
public data class CoverageEligibilityRequestSupportingInfoSurrogate(
  /**
   * Unique id for the element within a resource (for internal references). This may be any string
   * value that does not contain spaces.
   */
  public var id: kotlin.String? = null,
  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * element. To make the use of extensions safe and manageable, there is a strict set of governance
   * applied to the definition and use of extensions. Though any implementer can define an
   * extension, there is a set of requirements that SHALL be met as part of the definition of the
   * extension.
   */
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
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
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /**
   * A number to uniquely identify supporting information entries.
   */
  public var sequence: Int? = null,
  public var _sequence: dev.ohs.fhir.model.r5.Element? = null,
  /**
   * The type of information to be provided to use the service.
   */
  @Serializable(with = ReferenceSerializer::class)
  public var information: Reference,
  /**
   * True indicates supporting information applies to all items in the request. False or not
   * provided indicates information only applies to specific items listed by item.sequence.
   */
  public var appliesToAll: kotlin.Boolean? = null,
  public var _appliesToAll: dev.ohs.fhir.model.r5.Element? = null,
) {
  /**
   * Converts the flat serialized form back to the model. A null extension or modifierExtension
   * list becomes an empty list. The `!!` on sequence throws when both sequence and _sequence are
   * null, so a decoded entry must carry at least one of them. appliesToAll stays null when both of
   * its parts are absent.
   */
  public fun toModel(): CoverageEligibilityRequest.SupportingInfo = CoverageEligibilityRequest.SupportingInfo(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      information = information,
      appliesToAll = dev.ohs.fhir.model.r5.Boolean.of(appliesToAll, _appliesToAll),
  )

  /**
   * Builds the surrogate in the split JSON shape, where each primitive's value and its
   * id/extension element go into separate fields, such as sequence and _sequence.
   */
  public companion object {
    // Empty extension lists are written as null, so they are left out of the output instead of
    // appearing as []. Reading them back gives empty lists again, so the round trip keeps the
    // model unchanged. sequence is required in the model and always fills both of its fields.
    // appliesToAll fills neither field when it is absent.
    public fun fromModel(model: CoverageEligibilityRequest.SupportingInfo):
        CoverageEligibilityRequestSupportingInfoSurrogate = CoverageEligibilityRequestSupportingInfoSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          sequence = model.sequence.value,
          _sequence = model.sequence.toElement(),
          information = model.information,
          appliesToAll = model.appliesToAll?.value,
          _appliesToAll = model.appliesToAll?.toElement(),
      )
  }
}
