/*
 * Converts MedicinalProductIndication.OtherTherapy.Medication by way of its surrogate, and works
 * with any encoder or decoder format. deserialize turns the decoded surrogate into the model with
 * toModel(). serialize does the reverse with fromModel() before writing.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.MedicinalProductIndication
import dev.ohs.fhir.model.r4.surrogates.MedicinalProductIndicationOtherTherapyMedicationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object MedicinalProductIndicationOtherTherapyMedicationSerializer :
  KSerializer<MedicinalProductIndication.OtherTherapy.Medication> {
  /**
   * Built once, on first access; the synchronized lazy makes concurrent first callers share a
   * single instance.
   */
  internal val surrogateSerializer by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      MedicinalProductIndicationOtherTherapyMedicationSurrogate.serializer()
    }

  override val descriptor: SerialDescriptor by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      // The serial name is only "Medication", not the full nested type path.
      SerialDescriptor("Medication", surrogateSerializer.descriptor)
    }

  override fun deserialize(decoder: Decoder): MedicinalProductIndication.OtherTherapy.Medication {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: MedicinalProductIndication.OtherTherapy.Medication
  ) {
    // No JSON-specific handling is done here, so the surrogate's layout is written exactly as
    // generated.
    surrogateSerializer.serialize(
      encoder,
      MedicinalProductIndicationOtherTherapyMedicationSurrogate.fromModel(value)
    )
  }
}
