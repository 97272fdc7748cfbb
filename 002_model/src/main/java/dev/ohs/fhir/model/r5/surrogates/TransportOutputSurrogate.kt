/*
 * Holds a transport output in a form that kotlinx.serialization can read and write, with custom
 * serializers for type and value. toModel and fromModel convert between this form and
 * Transport.Output, so absent and empty extension lists end up as the same model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Transport
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.TransportOutputValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TransportOutputSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = TransportOutputValueSerializer::class) var value: Transport.Output.Value,
) {
  /**
   * Null extension lists from parsed input become empty lists, so the model never holds null for
   * them.
   */
  fun toModel(): Transport.Output = Transport.Output(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    type = type,
    value = value,
  )

  companion object {
    // ifEmpty turns empty extension lists into null, the reverse of toModel; type and value are
    // passed through unchanged.
    fun fromModel(model: Transport.Output): TransportOutputSurrogate = TransportOutputSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type,
      value = model.value,
    )
  }
}
