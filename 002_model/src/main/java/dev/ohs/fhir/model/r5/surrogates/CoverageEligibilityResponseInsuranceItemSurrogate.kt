/*
 * Converts a coverage eligibility response insurance item between its model form and a flat,
 * serializable form. Each primitive model field is split into a raw value field and an
 * underscore-prefixed Element field. List fields are nullable here but non-null in the model.
 * toModel turns a surrogate into the item, and fromModel builds a surrogate from an item.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CoverageEligibilityResponse
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that lacks a field still decodes. A value and its `_`
 * partner are set independently, so either one can be present without the other.
 */
@Serializable
public data class CoverageEligibilityResponseInsuranceItemSurrogate(
  public var `id`: kotlin.String? = null,
  public var `extension`: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var category: CodeableConcept? = null,
  public var productOrService: CodeableConcept? = null,
  public var modifier: List<CodeableConcept>? = null,
  public var provider: Reference? = null,
  public var excluded: kotlin.Boolean? = null,
  public var `_excluded`: Element? = null,
  public var `name`: kotlin.String? = null,
  public var `_name`: Element? = null,
  public var `description`: kotlin.String? = null,
  public var `_description`: Element? = null,
  public var network: CodeableConcept? = null,
  public var unit: CodeableConcept? = null,
  public var term: CodeableConcept? = null,
  public var benefit: List<CoverageEligibilityResponse.Insurance.Item.Benefit>? = null,
  public var authorizationRequired: kotlin.Boolean? = null,
  public var `_authorizationRequired`: Element? = null,
  public var authorizationSupporting: List<CodeableConcept>? = null,
  public var authorizationUrl: kotlin.String? = null,
  public var `_authorizationUrl`: Element? = null,
) {
  /**
   * Replaces each missing list with an empty list and merges each value with its `_` Element
   * through the Boolean, String or Uri factory. authorizationUrl is held as plain text here but
   * becomes a Uri in the model, and the other fields pass through unchanged.
   */
  public fun toModel(): CoverageEligibilityResponse.Insurance.Item = CoverageEligibilityResponse.Insurance.Item(
    `id` = this.`id`,
    `extension` = this.`extension` ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    category = this.category,
    productOrService = this.productOrService,
    modifier = this.modifier ?: emptyList(),
    provider = this.provider,
    excluded = Boolean.of(this.excluded, this.`_excluded`),
    `name` = String.of(this.`name`, this.`_name`),
    `description` = String.of(this.`description`, this.`_description`),
    network = this.network,
    unit = this.unit,
    term = this.term,
    benefit = this.benefit ?: emptyList(),
    authorizationRequired = Boolean.of(this.authorizationRequired, this.`_authorizationRequired`),
    authorizationSupporting = this.authorizationSupporting ?: emptyList(),
    authorizationUrl = Uri.of(this.authorizationUrl, this.`_authorizationUrl`),
  )

  public companion object {
    // Reverses toModel: each empty list becomes null, and each primitive is split into its value
    // and its toElement result, both null when the model field is null. For example, an item with
    // no modifiers goes from an empty list to null and back to an empty list.
    public fun fromModel(model: CoverageEligibilityResponse.Insurance.Item): CoverageEligibilityResponseInsuranceItemSurrogate
        = with(model) {
      CoverageEligibilityResponseInsuranceItemSurrogate (
        `id` = this.id,
        `extension` = this.extension.ifEmpty { null },
        modifierExtension = this.modifierExtension.ifEmpty { null },
        category = this.category,
        productOrService = this.productOrService,
        modifier = this.modifier.ifEmpty { null },
        provider = this.provider,
        excluded = this.excluded?.value,
        `_excluded` = this.excluded?.toElement(),
        `name` = this.name?.value,
        `_name` = this.name?.toElement(),
        `description` = this.description?.value,
        `_description` = this.description?.toElement(),
        network = this.network,
        unit = this.unit,
        term = this.term,
        benefit = this.benefit.ifEmpty { null },
        authorizationRequired = this.authorizationRequired?.value,
        `_authorizationRequired` = this.authorizationRequired?.toElement(),
        authorizationSupporting = this.authorizationSupporting.ifEmpty { null },
        authorizationUrl = this.authorizationUrl?.value,
        `_authorizationUrl` = this.authorizationUrl?.toElement(),
      )
    }
  }
}
