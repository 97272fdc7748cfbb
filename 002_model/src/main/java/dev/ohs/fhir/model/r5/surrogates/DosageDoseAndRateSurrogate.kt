/*
 * Carries a Dosage.DoseAndRate in a serializable form whose nested types use their own
 * serializers. The model is built from it with toModel, and fromModel makes it from the model. The
 * two directions differ only for extensions: here the list may be null, while the model always
 * holds a list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Dosage
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DosageDoseAndRateDoseSerializer
import dev.ohs.fhir.model.r5.serializers.DosageDoseAndRateRateSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DosageDoseAndRateSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  @Serializable(with = DosageDoseAndRateDoseSerializer::class)
  public var dose: Dosage.DoseAndRate.Dose? = null,
  @Serializable(with = DosageDoseAndRateRateSerializer::class)
  public var rate: Dosage.DoseAndRate.Rate? = null,
) {
  /**
   * A null extension list becomes an empty list, so the model never receives null.
   */
  public fun toModel(): Dosage.DoseAndRate =
    Dosage.DoseAndRate(
      id = id,
      extension = extension ?: emptyList(),
      type = type,
      dose = dose,
      rate = rate,
    )

  public companion object {
    // An empty extension list is stored as null, mirroring toModel, so a round trip still gives an
    // empty list.
    public fun fromModel(model: Dosage.DoseAndRate): DosageDoseAndRateSurrogate =
      DosageDoseAndRateSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        type = model.type,
        dose = model.dose,
        rate = model.rate,
      )
  }
}
