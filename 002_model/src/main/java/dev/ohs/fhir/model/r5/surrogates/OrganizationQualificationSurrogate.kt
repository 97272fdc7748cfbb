/*
 * Converts an organization qualification between the domain model and a serializable form. toModel
 * turns absent lists into empty lists, and fromModel turns empty lists back into null. An empty
 * list and a missing list therefore survive a round trip as the same value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Organization
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Only code has no default, so decoding input that lacks it fails.
 */
@Serializable
data class OrganizationQualificationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var code: CodeableConcept,
  var period: Period? = null,
  var issuer: Reference? = null,
) {

  /**
   * For example, identifier = null becomes an empty identifier list in the model.
   */
  fun toModel(): Organization.Qualification =
    Organization.Qualification(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      code = code,
      period = period,
      issuer = issuer,
    )

  companion object {
    // Scalar and reference fields are copied unchanged, including null id, period and issuer.
    fun fromModel(model: Organization.Qualification): OrganizationQualificationSurrogate =
      with(model) {
        OrganizationQualificationSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          identifier = identifier.takeIf { it.isNotEmpty() },
          code = code,
          period = period,
          issuer = issuer,
        )
      }
  }
}
