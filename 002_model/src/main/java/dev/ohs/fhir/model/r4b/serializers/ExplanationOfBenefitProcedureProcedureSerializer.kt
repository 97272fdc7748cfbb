/*
 * Converts ExplanationOfBenefit.Procedure.Procedure values to and from any serial format by going
 * through ExplanationOfBenefitProcedureProcedureSurrogate. Decoding reads a surrogate and calls
 * toModel on it, and encoding builds a surrogate with fromModel and writes that.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.surrogates.ExplanationOfBenefitProcedureProcedureSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitProcedureProcedureSerializer :
  KSerializer<ExplanationOfBenefit.Procedure.Procedure> {
  /**
   * The generated surrogate serializer is created on first access and then reused by descriptor,
   * deserialize and serialize.
   */
  internal val surrogateSerializer by lazy { ExplanationOfBenefitProcedureProcedureSurrogate.serializer() }

  override val descriptor by lazy {
    // The descriptor has the surrogate's structure but the fixed serial name "Procedure".
    SerialDescriptor("Procedure", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Procedure.Procedure {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Procedure.Procedure) {
    surrogateSerializer.serialize(encoder, ExplanationOfBenefitProcedureProcedureSurrogate.fromModel(value))
  }
}
