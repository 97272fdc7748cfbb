/*
 * Converts Procedure.Reported through ProcedureReportedSurrogate in both directions. Decoding ends
 * with toModel, and encoding starts with fromModel, so the surrogate serializer alone decides the
 * encoded form.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Procedure
import dev.ohs.fhir.model.r5.surrogates.ProcedureReportedSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProcedureReportedSerializer : KSerializer<Procedure.Reported> {
  /**
   * Built lazily on first access.
   */
  internal val surrogateSerializer by lazy { ProcedureReportedSurrogate.serializer() }

  /**
   * Keeps the surrogate's structure with the serial name "Reported".
   */
  override val descriptor by lazy { SerialDescriptor("Reported", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Procedure.Reported {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Procedure.Reported) {
    surrogateSerializer.serialize(encoder, ProcedureReportedSurrogate.fromModel(value))
  }
}
