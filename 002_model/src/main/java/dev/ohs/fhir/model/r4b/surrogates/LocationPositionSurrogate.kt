/*
 * Converts a location position between the model type and the flat form that kotlinx.serialization
 * reads and writes, in which each coordinate is split into a Double value and a companion Element.
 * toModel merges each pair back into a Decimal, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Location
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class LocationPositionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = DoubleSerializer::class) var longitude: Double? = null,
  var _longitude: Element? = null,
  @Serializable(with = DoubleSerializer::class) var latitude: Double? = null,
  var _latitude: Element? = null,
  @Serializable(with = DoubleSerializer::class) var altitude: Double? = null,
  var _altitude: Element? = null,
) {
  /**
   * Longitude and latitude are asserted non-null with !!, so a null result from Decimal.of for
   * either one throws; altitude may stay null.
   */
  fun toModel(): Location.Position =
    Location.Position(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      longitude = Decimal.of(longitude, _longitude)!!,
      latitude = Decimal.of(latitude, _latitude)!!,
      altitude = Decimal.of(altitude, _altitude),
    )

  companion object {
    fun fromModel(model: Location.Position): LocationPositionSurrogate {
      return LocationPositionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        longitude = model.longitude.value?.toString()?.toDouble(),
        _longitude = model.longitude.toElement(),
        latitude = model.latitude.value?.toString()?.toDouble(),
        _latitude = model.latitude.toElement(),
        altitude = model.altitude?.value?.toString()?.toDouble(),
        _altitude = model.altitude?.toElement(),
      )
    }
  }
}
