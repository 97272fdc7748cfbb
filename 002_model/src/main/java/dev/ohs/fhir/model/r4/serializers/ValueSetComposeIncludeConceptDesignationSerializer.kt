/*
 * Serializes ValueSet.Compose.Include.Concept.Designation in any format by delegating to the
 * generated ValueSetComposeIncludeConceptDesignationSurrogate serializer. Values are mapped with
 * fromModel before writing and rebuilt with toModel after reading.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ValueSet
import dev.ohs.fhir.model.r4.surrogates.ValueSetComposeIncludeConceptDesignationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ValueSetComposeIncludeConceptDesignationSerializer :
  KSerializer<ValueSet.Compose.Include.Concept.Designation> {
  /**
   * Created on first use, so the generated serializer is not built until a descriptor or a
   * conversion is requested.
   */
  internal val surrogateSerializer: KSerializer<ValueSetComposeIncludeConceptDesignationSurrogate> by lazy {
    ValueSetComposeIncludeConceptDesignationSurrogate.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    // Keeps the surrogate's element layout but reports the serial name "Designation".
    SerialDescriptor("Designation", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: ValueSet.Compose.Include.Concept.Designation) =
    surrogateSerializer.serialize(encoder, ValueSetComposeIncludeConceptDesignationSurrogate.fromModel(value))
}
