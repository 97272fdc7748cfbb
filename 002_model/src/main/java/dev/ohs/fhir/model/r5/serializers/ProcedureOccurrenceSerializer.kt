/*
 * Serializes Procedure.Occurrence through ProcedureOccurrenceSurrogate. The surrogate serializer
 * handles the encoding, and toModel and fromModel convert the surrogate into the model type and
 * back.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Procedure
import dev.ohs.fhir.model.r5.surrogates.ProcedureOccurrenceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProcedureOccurrenceSerializer : KSerializer<Procedure.Occurrence> {
  /**
   * Created on first use through lazy.
   */
  internal val surrogateSerializer by lazy { ProcedureOccurrenceSurrogate.serializer() }

  /**
   * Wraps the surrogate descriptor with the serial name "Occurrence".
   */
  override val descriptor by lazy { SerialDescriptor("Occurrence", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Procedure.Occurrence {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Procedure.Occurrence) {
    surrogateSerializer.serialize(encoder, ProcedureOccurrenceSurrogate.fromModel(value))
  }
}
