/*
 * Converts PackagedProductDefinition.Package to and from its encoded form through
 * PackagedProductDefinitionPackageSurrogate. Decoding reads a surrogate and then calls toModel,
 * and encoding builds a surrogate with fromModel and writes it with the same encoder.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.surrogates.PackagedProductDefinitionPackageSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PackagedProductDefinitionPackageSerializer :
  KSerializer<PackagedProductDefinition.Package> {
  /**
   * Built on first use, not when the object itself is initialized.
   */
  internal val surrogateSerializer by lazy { PackagedProductDefinitionPackageSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Keeps the surrogate's elements and only renames the descriptor to Package.
    SerialDescriptor("Package", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): PackagedProductDefinition.Package {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: PackagedProductDefinition.Package) {
    surrogateSerializer.serialize(
      encoder,
      PackagedProductDefinitionPackageSurrogate.fromModel(value),
    )
  }
}
