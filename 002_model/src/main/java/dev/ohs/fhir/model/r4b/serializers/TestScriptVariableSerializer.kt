/*
 * Converts TestScript.Variable to and from any kotlinx.serialization format by going through
 * TestScriptVariableSurrogate. Encoding maps the model with fromModel, and decoding turns the
 * decoded surrogate back with toModel, so the surrogate's generated serializer sets the field
 * layout.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.surrogates.TestScriptVariableSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object TestScriptVariableSerializer : KSerializer<TestScript.Variable> {

  /**
   * Built on first access, so the surrogate serializer is only set up once this object is actually
   * used.
   */
  internal val surrogateSerializer by lazy { TestScriptVariableSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Reuses the surrogate's structure but reports it under the serial name "Variable".
    SerialDescriptor("Variable", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: TestScript.Variable) {
    surrogateSerializer.serialize(encoder, TestScriptVariableSurrogate.fromModel(value))
  }

  override fun deserialize(decoder: Decoder): TestScript.Variable {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
