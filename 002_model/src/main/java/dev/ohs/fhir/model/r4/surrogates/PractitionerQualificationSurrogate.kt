/*
 * Converts a practitioner qualification between the model type and a serializable form. The lists
 * are nullable here and default to null, while the model keeps them as non-null lists. toModel and
 * fromModel translate between absent and empty lists, so a list keeps its contents across a round
 * trip. Per-field annotations choose the serializer for each element type.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Practitioner
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Unlike the other fields, code has no default, so decoding fails if the input lacks it.
 */
@Serializable
internal data class PractitionerQualificationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept,
  @Serializable(with = PeriodSerializer::class)
  var period: Period? = null,
  @Serializable(with = ReferenceSerializer::class)
  var issuer: Reference? = null,
) {

  /**
   * An input with no extension field gives null here, which becomes an empty list in the model.
   */
  fun toModel(): Practitioner.Qualification {
    return Practitioner.Qualification(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      code = code,
      period = period,
      issuer = issuer
    )
  }

  companion object {
    /**
     * An empty identifier list becomes null, matching the field's default.
     */
    fun fromModel(model: Practitioner.Qualification): PractitionerQualificationSurrogate {
      return PractitionerQualificationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        code = model.code,
        period = model.period,
        issuer = model.issuer
      )
    }
  }
}
