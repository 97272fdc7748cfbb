/*
 * Serializes ValueSet.Compose.Include.Concept.Designation by delegating to the generated
 * serializer of ValueSetComposeIncludeConceptDesignationSurrogate. fromModel builds the surrogate
 * before writing, and toModel rebuilds the model after reading. The descriptor carries the
 * surrogate's elements, so the wire shape is the surrogate's shape.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.surrogates.ValueSetComposeIncludeConceptDesignationSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = ValueSet.Compose.Include.Concept.Designation::class)
object ValueSetComposeIncludeConceptDesignationSerializer :
  KSerializer<ValueSet.Compose.Include.Concept.Designation> {
  /**
   * Lazy, so the surrogate serializer is only built when first needed.
   */
  internal val surrogateSerializer by lazy { ValueSetComposeIncludeConceptDesignationSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Only the serial name changes, to "Designation"; the elements stay the same as the
    // surrogate's.
    SerialDescriptor("Designation", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: ValueSet.Compose.Include.Concept.Designation) {
    surrogateSerializer.serialize(
      encoder,
      ValueSetComposeIncludeConceptDesignationSurrogate.fromModel(value)
    )
  }

  override fun deserialize(decoder: Decoder): ValueSet.Compose.Include.Concept.Designation {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
