/*
 * Converts a Practitioner.Qualification to and from a flat kotlinx-serializable shape. fromModel
 * and toModel are inverse mappings: one turns empty lists into null, and the other turns null back
 * into empty lists. The nested FHIR types are encoded through their named serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Practitioner
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * code is the only property without a default, so any input that lacks it fails to decode.
 */
@Serializable
data class PractitionerQualificationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @Serializable(with = PeriodSerializer::class) var period: Period? = null,
  @Serializable(with = ReferenceSerializer::class) var issuer: Reference? = null,
) {
  companion object {
    /**
     * Each empty list becomes null, so a qualification with no identifiers yields identifier =
     * null.
     */
    fun fromModel(model: Practitioner.Qualification): PractitionerQualificationSurrogate =
      PractitionerQualificationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        code = model.code,
        period = model.period,
        issuer = model.issuer,
      )
  }

  /**
   * Each null list becomes an empty list, so a fromModel then toModel round trip keeps the list
   * contents. The id, code, period and issuer values are passed across unchanged.
   */
  fun toModel(): Practitioner.Qualification =
    Practitioner.Qualification(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      code = code,
      period = period,
      issuer = issuer,
    )
}
