/*
 * Serializable mirror of MedicationStatement.Adherence that kotlinx.serialization reads and
 * writes, with toModel and fromModel converting it to and from the model type. An absent extension
 * list becomes an empty model list, and an empty model list becomes null here, so both cases come
 * back alike.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationStatement
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The code property has no default, so decoding input that lacks "code" fails rather than
 * producing an object.
 */
@Serializable
public data class MedicationStatementAdherenceSurrogate(
  @SerialName("id")
  public var id: String? = null,
  @SerialName("extension")
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @SerialName("modifierExtension")
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  @Serializable(with = CodeableConceptSerializer::class)
  @SerialName("code")
  public var code: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class)
  @SerialName("reason")
  public var reason: CodeableConcept? = null,
) {
  /**
   * Null lists turn into empty lists, while id, code and reason pass through unchanged.
   */
  public fun toModel(): MedicationStatement.Adherence = MedicationStatement.Adherence(id = id,
      extension = extension ?: emptyList(), modifierExtension = modifierExtension ?: emptyList(),
      code = code, reason = reason)

  public companion object {
    // Empty extension lists become null, and the other fields are copied over directly.
    public fun fromModel(model: MedicationStatement.Adherence):
        MedicationStatementAdherenceSurrogate = MedicationStatementAdherenceSurrogate(id =
        model.id, extension = model.extension.ifEmpty { null }, modifierExtension =
        model.modifierExtension.ifEmpty { null }, code = model.code, reason = model.reason)
  }
}
