/*
 * Serializes PractitionerRole through PractitionerRoleSurrogate: the surrogate is decoded and
 * turned into the model with toModel, or built with fromModel and encoded, so any format the
 * surrogate supports works here.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.PractitionerRole
import dev.ohs.fhir.model.r5.surrogates.PractitionerRoleSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PractitionerRoleSerializer : KSerializer<PractitionerRole> {
  /**
   * Created on first use through lazy.
   */
  internal val surrogateSerializer by lazy { PractitionerRoleSurrogate.serializer() }

  /**
   * Uses the surrogate's structure with the serial name "PractitionerRole".
   */
  override val descriptor by lazy { SerialDescriptor("PractitionerRole", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): PractitionerRole {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: PractitionerRole) {
    surrogateSerializer.serialize(encoder, PractitionerRoleSurrogate.fromModel(value))
  }
}
