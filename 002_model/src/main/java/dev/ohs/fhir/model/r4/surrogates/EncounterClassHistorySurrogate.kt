/*
 * Converts an encounter's class-history entry between its serializable surrogate form and the
 * model type. kotlinx.serialization reads and writes this data class, toModel builds the model
 * from it, and fromModel builds it from the model, so empty extension lists are null here and null
 * ones are empty lists there.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Encounter
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * `class` and period have no defaults, so decoding fails when either field is absent.
 */
@Serializable
data class EncounterClassHistorySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class) var `class`: Coding,
  @Serializable(with = PeriodSerializer::class) var period: Period,
) {
  /**
   * A null extension or modifierExtension list becomes an empty list, so the model never holds
   * null lists.
   */
  fun toModel(): Encounter.ClassHistory =
    Encounter.ClassHistory(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      `class` = `class`,
      period = period,
    )
  companion object {
    // takeIf maps an empty list to null; for example, extension = [] yields null, while a
    // one-entry list passes through unchanged.
    fun fromModel(model: Encounter.ClassHistory): EncounterClassHistorySurrogate =
      EncounterClassHistorySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        `class` = model.`class`,
        period = model.period,
      )
  }
}
