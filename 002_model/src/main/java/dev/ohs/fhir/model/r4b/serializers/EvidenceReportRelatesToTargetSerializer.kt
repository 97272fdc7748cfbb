/*
 * Handles EvidenceReport.RelatesTo.Target by converting it to and from
 * EvidenceReportRelatesToTargetSurrogate and handing all reading and writing to that surrogate's
 * serializer.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.EvidenceReport
import dev.ohs.fhir.model.r4b.surrogates.EvidenceReportRelatesToTargetSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EvidenceReportRelatesToTargetSerializer :
  KSerializer<EvidenceReport.RelatesTo.Target> {
  internal val surrogateSerializer: KSerializer<EvidenceReportRelatesToTargetSurrogate> by lazy {
    EvidenceReportRelatesToTargetSurrogate.Companion.serializer()
  }

  /**
   * Wraps the surrogate descriptor under the serial name Target, so code that walks descriptors
   * sees this type's name together with the surrogate's fields.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "Target",
      surrogateSerializer.descriptor,
    )
  }

  /**
   * The surrogate is fully decoded before toModel runs.
   */
  override fun deserialize(decoder: Decoder): EvidenceReport.RelatesTo.Target =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(
    encoder: Encoder,
    value: EvidenceReport.RelatesTo.Target
  ) {
    val surrogate = EvidenceReportRelatesToTargetSurrogate.fromModel(value)

    surrogateSerializer.serialize(encoder, surrogate)
  }
}
