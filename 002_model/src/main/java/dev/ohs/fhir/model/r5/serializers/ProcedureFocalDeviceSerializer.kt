/*
 * Converts Procedure.FocalDevice to and from its serial form by delegating to
 * ProcedureFocalDeviceSurrogate. toModel runs after decoding and fromModel runs before encoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Procedure
import dev.ohs.fhir.model.r5.surrogates.ProcedureFocalDeviceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ProcedureFocalDeviceSerializer : KSerializer<Procedure.FocalDevice> {
  /**
   * Lazy, so the generated serializer is not created until it is first needed.
   */
  internal val surrogateSerializer by lazy { ProcedureFocalDeviceSurrogate.serializer() }

  /**
   * Keeps the surrogate's layout under the serial name "FocalDevice".
   */
  override val descriptor by lazy { SerialDescriptor("FocalDevice", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Procedure.FocalDevice {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Procedure.FocalDevice) {
    surrogateSerializer.serialize(encoder, ProcedureFocalDeviceSurrogate.fromModel(value))
  }
}
