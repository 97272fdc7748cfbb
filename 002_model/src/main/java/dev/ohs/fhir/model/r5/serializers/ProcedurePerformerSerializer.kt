/*
 * Reads and writes Procedure.Performer by way of ProcedurePerformerSurrogate: the surrogate is
 * decoded and then mapped with toModel, or built with fromModel and then encoded.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Procedure
import dev.ohs.fhir.model.r5.surrogates.ProcedurePerformerSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProcedurePerformerSerializer : KSerializer<Procedure.Performer> {
  /**
   * Lazy, so the serializer is built on first use.
   */
  internal val surrogateSerializer by lazy { ProcedurePerformerSurrogate.serializer() }

  /**
   * Uses the surrogate's layout under the serial name "Performer".
   */
  override val descriptor by lazy { SerialDescriptor("Performer", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Procedure.Performer {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Procedure.Performer) {
    surrogateSerializer.serialize(encoder, ProcedurePerformerSurrogate.fromModel(value))
  }
}
