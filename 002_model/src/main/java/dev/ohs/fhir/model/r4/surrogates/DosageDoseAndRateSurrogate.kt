/*
 * Converts a FHIR R4 Dosage.DoseAndRate to and from a flat serializable form, where each nested
 * value uses its own serializer. toModel and fromModel copy every field one to one, except the
 * extension list: it is null in this form when empty, and an empty list in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Dosage
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DosageDoseAndRateDoseSerializer
import dev.ohs.fhir.model.r4.serializers.DosageDoseAndRateRateSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DosageDoseAndRateSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept? = null,
  @Serializable(with = DosageDoseAndRateDoseSerializer::class)
  public var dose: Dosage.DoseAndRate.Dose? = null,
  @Serializable(with = DosageDoseAndRateRateSerializer::class)
  public var rate: Dosage.DoseAndRate.Rate? = null,
) {
  /**
   * A missing extension list becomes an empty list, so the model never holds null there.
   */
  public fun toModel(): Dosage.DoseAndRate {
    return Dosage.DoseAndRate(
      id = id,
      extension = extension.orEmpty(),
      type = type,
      dose = dose,
      rate = rate,
    )
  }

  public companion object {
    /**
     * An empty extension list is stored as null, which equals the field's default; toModel turns
     * it back into an empty list.
     */
    public fun fromModel(model: Dosage.DoseAndRate): DosageDoseAndRateSurrogate {
      return DosageDoseAndRateSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        type = model.type,
        dose = model.dose,
        rate = model.rate,
      )
    }
  }
}
