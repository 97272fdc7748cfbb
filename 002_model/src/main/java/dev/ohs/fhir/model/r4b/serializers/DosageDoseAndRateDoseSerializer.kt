/*
 * Handles Dosage.DoseAndRate.Dose by converting it to DosageDoseAndRateDoseSurrogate and letting
 * that type's generated serializer encode or decode it.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.surrogates.DosageDoseAndRateDoseSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DosageDoseAndRateDoseSerializer : KSerializer<Dosage.DoseAndRate.Dose> {
  /**
   * Resolved lazily on first use; every call on this object goes through this one instance.
   */
  internal val surrogateSerializer: KSerializer<DosageDoseAndRateDoseSurrogate> by lazy {
    DosageDoseAndRateDoseSurrogate.serializer()
  }

  /**
   * Renames the surrogate's descriptor to "Dose" without changing its elements.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "Dose",
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: Dosage.DoseAndRate.Dose) {
    return surrogateSerializer.serialize(encoder, DosageDoseAndRateDoseSurrogate.fromModel(value))
  }
}
