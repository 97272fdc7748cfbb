/*
 * Converts ExtendedContactDetail to and from a serializable holder: fromModel fills it from the
 * model, and toModel rebuilds the model after decoding, with only the three list fields changing
 * form.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Address
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ContactPoint
import dev.ohs.fhir.model.r5.ExtendedContactDetail
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.HumanName
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a property missing from the input decodes as
 * null.
 */
@Serializable
internal data class ExtendedContactDetailSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var purpose: CodeableConcept? = null,
  var name: List<HumanName>? = null,
  var telecom: List<ContactPoint>? = null,
  var address: Address? = null,
  var organization: Reference? = null,
  var period: Period? = null,
) {
  /**
   * Null lists become empty lists, so the model never receives null for extension, name or
   * telecom; the other fields pass through unchanged.
   */
  fun toModel(): ExtendedContactDetail =
    ExtendedContactDetail(
      id = id,
      extension = extension ?: emptyList(),
      purpose = purpose,
      name = name ?: emptyList(),
      telecom = telecom ?: emptyList(),
      address = address,
      organization = organization,
      period = period,
    )

  companion object {
    // takeIf turns empty lists into null, so an empty name list becomes null here and an empty
    // list again in toModel; empty and absent lists end up the same.
    fun fromModel(model: ExtendedContactDetail): ExtendedContactDetailSurrogate =
      ExtendedContactDetailSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        purpose = model.purpose,
        name = model.name.takeIf { it.isNotEmpty() },
        telecom = model.telecom.takeIf { it.isNotEmpty() },
        address = model.address,
        organization = model.organization,
        period = model.period,
      )
  }
}
