/*
 * Converts between the serialized shape of a coverage eligibility request's supporting-info entry
 * and its model type. Each primitive travels as a value plus a separate element property (sequence
 * with _sequence), which toModel merges and fromModel splits; empty extension lists are written as
 * null and read back as empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CoverageEligibilityRequest
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
data class CoverageEligibilityRequestSupportingInfoSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var information: Reference,
  var appliesToAll: Boolean? = null,
  var _appliesToAll: Element? = null,
) {

  /**
   * The !! makes sequence mandatory: if PositiveInt.of returns null for the pair, a
   * NullPointerException is thrown.
   */
  fun toModel(): CoverageEligibilityRequest.SupportingInfo =
    CoverageEligibilityRequest.SupportingInfo(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      sequence = dev.ohs.fhir.model.r4b.PositiveInt.of(value = sequence, element = _sequence)!!,
      information = information,
      appliesToAll = dev.ohs.fhir.model.r4b.Boolean.of(value = appliesToAll, element = _appliesToAll),
    )

  companion object {

    // When the model has no appliesToAll, both appliesToAll and _appliesToAll stay null.
    fun fromModel(model: CoverageEligibilityRequest.SupportingInfo): CoverageEligibilityRequestSupportingInfoSurrogate =
      CoverageEligibilityRequestSupportingInfoSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        information = model.information,
        appliesToAll = model.appliesToAll?.value,
        _appliesToAll = model.appliesToAll?.toElement(),
      )
  }
}
