/*
 * Maps one insurance item of a CoverageEligibilityResponse to and from a flat serializable shape
 * that follows the FHIR JSON layout. In that layout each primitive is split into a plain value
 * field and an underscore-named Element sibling. A decoded surrogate is turned into the model with
 * toModel, and the companion's fromModel builds a surrogate from a model before encoding. For
 * lists, the two directions are inverse: empty becomes null one way and null becomes empty the
 * other.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.CoverageEligibilityResponse
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so any key missing from the input decodes as null.
 * List fields also use null rather than an empty list to mean "no entries".
 */
@Serializable
public data class CoverageEligibilityResponseInsuranceItemSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var category: CodeableConcept? = null,
  public var productOrService: CodeableConcept? = null,
  public var modifier: List<CodeableConcept>? = null,
  public var provider: Reference? = null,
  public var excluded: kotlin.Boolean? = null,
  public var _excluded: Element? = null,
  public var name: kotlin.String? = null,
  public var _name: Element? = null,
  public var description: kotlin.String? = null,
  public var _description: Element? = null,
  public var network: CodeableConcept? = null,
  public var unit: CodeableConcept? = null,
  public var term: CodeableConcept? = null,
  public var benefit: List<CoverageEligibilityResponse.Insurance.Item.Benefit>? = null,
  public var authorizationRequired: kotlin.Boolean? = null,
  public var _authorizationRequired: Element? = null,
  public var authorizationSupporting: List<CodeableConcept>? = null,
  public var authorizationUrl: kotlin.String? = null,
  public var _authorizationUrl: Element? = null,
) {
  /**
   * Null lists become empty lists through orEmpty. Each primitive is rebuilt by passing its value
   * and its underscore Element together to that type's of function, so for example name and _name
   * combine into one String.
   */
  public fun toModel(): CoverageEligibilityResponse.Insurance.Item =
    CoverageEligibilityResponse.Insurance.Item(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      category = category,
      productOrService = productOrService,
      modifier = modifier.orEmpty(),
      provider = provider,
      excluded = dev.ohs.fhir.model.r4b.Boolean.of(
        excluded,
        _excluded,
      ),
      name = dev.ohs.fhir.model.r4b.String.of(
        name,
        _name,
      ),
      description = dev.ohs.fhir.model.r4b.String.of(
        description,
        _description,
      ),
      network = network,
      unit = unit,
      term = term,
      benefit = benefit.orEmpty(),
      authorizationRequired = dev.ohs.fhir.model.r4b.Boolean.of(
        authorizationRequired,
        _authorizationRequired,
      ),
      authorizationSupporting = authorizationSupporting.orEmpty(),
      authorizationUrl = Uri.of(
        authorizationUrl,
        _authorizationUrl,
      ),
    )

  /**
   * Holding fromModel here lets callers build a surrogate from a model without an existing
   * instance.
   */
  public companion object {
    // Empty model lists are stored as null through ifEmpty, and toModel's orEmpty restores them,
    // so an empty modifier list survives a round trip as empty. For each primitive, the safe call
    // on a null model field leaves both the value and its underscore Element null.
    public fun fromModel(model: CoverageEligibilityResponse.Insurance.Item):
        CoverageEligibilityResponseInsuranceItemSurrogate =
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
