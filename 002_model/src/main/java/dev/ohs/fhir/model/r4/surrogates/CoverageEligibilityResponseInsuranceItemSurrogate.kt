/*
 * Converts a coverage eligibility response insurance item between its model form and a flat
 * serializable form, in both directions. fromModel splits each primitive field (excluded, name,
 * description, authorizationRequired, authorizationUrl) into a plain value and the Element from
 * toElement(), and turns empty lists into null. toModel rejoins each pair through the matching
 * of() factory and turns null lists back into empty ones. Complex fields such as CodeableConcept
 * and Reference pass through unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

// Primitive values are kept apart from their "_"-prefixed elements, which carry id and extensions.
@Serializable
internal data class CoverageEligibilityResponseInsuranceItemSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var category: CodeableConcept? = null,
  var productOrService: CodeableConcept? = null,
  var modifier: List<CodeableConcept>? = null,
  var provider: Reference? = null,
  var excluded: Boolean? = null,
  var _excluded: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var network: CodeableConcept? = null,
  var unit: CodeableConcept? = null,
  var term: CodeableConcept? = null,
  var benefit: List<CoverageEligibilityResponse.Insurance.Item.Benefit>? = null,
  var authorizationRequired: Boolean? = null,
  var _authorizationRequired: Element? = null,
  var authorizationSupporting: List<CodeableConcept>? = null,
  var authorizationUrl: String? = null,
  var _authorizationUrl: Element? = null
) {

  /**
   * Null lists become empty lists, so a surrogate decoded from input that lacks a list yields an
   * empty list rather than null. Each primitive is rebuilt from its value together with its "_"
   * element; for example, name = "x" and _name = null go to String.of("x", null).
   */
  fun toModel(): CoverageEligibilityResponse.Insurance.Item =
    CoverageEligibilityResponse.Insurance.Item(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      category = category,
      productOrService = productOrService,
      modifier = modifier.orEmpty(),
      provider = provider,
      excluded = dev.ohs.fhir.model.r4.Boolean.of(excluded, _excluded),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      network = network,
      unit = unit,
      term = term,
      benefit = benefit.orEmpty(),
      authorizationRequired = dev.ohs.fhir.model.r4.Boolean.of(authorizationRequired, _authorizationRequired),
      authorizationSupporting = authorizationSupporting.orEmpty(),
      authorizationUrl = Uri.of(authorizationUrl, _authorizationUrl),
    )

  companion object {
    // Mirrors toModel: empty lists map to null, so an item with no modifiers gets modifier = null,
    // which toModel turns back into an empty list. When a primitive is absent, the safe calls set
    // both its value and its "_" element to null.
    fun fromModel(model: CoverageEligibilityResponse.Insurance.Item) =
      CoverageEligibilityResponseInsuranceItemSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        category = model.category,
        productOrService = model.productOrService,
        modifier = model.modifier.ifEmpty { null },
        provider = model.provider,
        excluded = model.excluded?.value,
        _excluded = model.excluded?.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        network = model.network,
        unit = model.unit,
        term = model.term,
        benefit = model.benefit.ifEmpty { null },
        authorizationRequired = model.authorizationRequired?.value,
        _authorizationRequired = model.authorizationRequired?.toElement(),
        authorizationSupporting = model.authorizationSupporting.ifEmpty { null },
        authorizationUrl = model.authorizationUrl?.value,
        _authorizationUrl = model.authorizationUrl?.toElement(),
      )
  }
}
