/*
 * Serializes PackagedProductDefinition.Package.ShelfLifeStorage.Period by handing both directions
 * to the generated serializer of PackagedProductDefinitionPackageShelfLifeStoragePeriodSurrogate.
 * It converts with fromModel before encoding and with toModel after decoding.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.surrogates.PackagedProductDefinitionPackageShelfLifeStoragePeriodSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PackagedProductDefinitionPackageShelfLifeStoragePeriodSerializer :
  KSerializer<PackagedProductDefinition.Package.ShelfLifeStorage.Period> {
  /**
   * The surrogate serializer is lazy, so it is looked up only when the descriptor, an encode or a
   * decode first needs it.
   */
  internal val surrogateSerializer by lazy {
    PackagedProductDefinitionPackageShelfLifeStoragePeriodSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // Same element structure as the surrogate; only the serial name becomes Period.
    SerialDescriptor("Period", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): PackagedProductDefinition.Package.ShelfLifeStorage.Period {
    // Any failure in decoding the surrogate or in toModel reaches the caller unchanged.
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: PackagedProductDefinition.Package.ShelfLifeStorage.Period,
  ) {
    surrogateSerializer.serialize(
      encoder,
      PackagedProductDefinitionPackageShelfLifeStoragePeriodSurrogate.fromModel(value),
    )
  }
}
