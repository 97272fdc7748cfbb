/*
 * Converts a Practitioner.Qualification to and from a serializable form whose list fields may be
 * null. The model side always holds lists, and the surrogate uses null where the model list is
 * empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Practitioner
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class PractitionerQualificationSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<Extension>? = null,
  public var modifierExtension: kotlin.collections.List<Extension>? = null,
  public var identifier: kotlin.collections.List<Identifier>? = null,
  public var code: CodeableConcept,
  public var period: Period? = null,
  public var issuer: Reference? = null,
) {
  /**
   * Each null list becomes an empty list, so the model never receives null for extension,
   * modifierExtension or identifier.
   */
  public fun toModel(): Practitioner.Qualification =
    Practitioner.Qualification(
      id,
      extension ?: kotlin.collections.emptyList(),
      modifierExtension ?: kotlin.collections.emptyList(),
      identifier ?: kotlin.collections.emptyList(),
      code,
      period,
      issuer,
    )

  public companion object {
    // Each empty list becomes null while other fields are copied directly. Passing the result back
    // through toModel yields empty lists again, so the two steps round-trip.
    public fun fromModel(model: Practitioner.Qualification): PractitionerQualificationSurrogate =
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
}
