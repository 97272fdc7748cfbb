/*
 * Converts a shelf-life storage period between its model form and serializable fields, where the
 * value is either a Duration or a string whose element data is kept apart; fromModel flattens the
 * model and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PackagedProductDefinitionPackageShelfLifeStoragePeriodSurrogate(
  var periodDuration: @Serializable(DurationSerializer::class) Duration? = null,
  var periodString: String? = null,
  var _periodString: Element? = null
) {
  /**
   * The non-null assertion throws a NullPointerException whenever from returns null.
   */
  fun toModel(): PackagedProductDefinition.Package.ShelfLifeStorage.Period =
    PackagedProductDefinition.Package.ShelfLifeStorage.Period.from(
      periodDuration,
      dev.ohs.fhir.model.r4b.String.of(periodString, _periodString)
    )!!

  companion object {
    /**
     * The string's primitive value and its Element data go into separate fields, periodString and
     * _periodString.
     */
    fun fromModel(model: PackagedProductDefinition.Package.ShelfLifeStorage.Period) =
      PackagedProductDefinitionPackageShelfLifeStoragePeriodSurrogate(
        periodDuration = model.asDuration()?.value,
        periodString = model.asString()?.value?.value,
        _periodString = model.asString()?.value?.toElement()
      )
  }
}
