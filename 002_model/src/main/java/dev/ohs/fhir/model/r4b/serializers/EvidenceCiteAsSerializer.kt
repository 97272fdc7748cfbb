/*
 * Bridges Evidence.CiteAs and EvidenceCiteAsSurrogate: the surrogate's serializer handles the wire
 * format directly on the given encoder or decoder, and toModel and fromModel wrap each direction.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.surrogates.EvidenceCiteAsSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EvidenceCiteAsSerializer : KSerializer<Evidence.CiteAs> {
  internal val surrogateSerializer: KSerializer<EvidenceCiteAsSurrogate> by lazy {
    EvidenceCiteAsSurrogate.Companion.serializer()
  }

  /**
   * The descriptor keeps the surrogate's elements but carries the serial name CiteAs, the same
   * name EvidenceReportCiteAsSerializer uses.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "CiteAs",
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): Evidence.CiteAs =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(
    encoder: Encoder,
    value: Evidence.CiteAs
  ) {
    val surrogate = EvidenceCiteAsSurrogate.fromModel(value)

    surrogateSerializer.serialize(encoder, surrogate)
  }
}
