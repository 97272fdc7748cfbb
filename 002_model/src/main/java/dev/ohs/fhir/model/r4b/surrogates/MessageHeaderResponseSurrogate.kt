/*
 * Converts a MessageHeader.Response to and from a flat serializable form, where each primitive is
 * split into a plain value field and an underscore-prefixed Element field. fromModel builds this
 * form from the model, and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.MessageHeader
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties are filled by position in fromModel, so reordering them changes which value lands in
 * which field.
 */
@Serializable
data class MessageHeaderResponseSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var identifier: String? = null,
  @SerialName("_identifier") var _identifier: dev.ohs.fhir.model.r4b.Element? = null,
  var code: String? = null,
  @SerialName("_code") var _code: dev.ohs.fhir.model.r4b.Element? = null,
  @Serializable(ReferenceSerializer::class) var details: Reference? = null,
) {

  /**
   * fromModel stores code as the enumeration's code string, which is null when the model's
   * enumeration holds no value.
   */
  companion object {

    /* Empty extension lists are stored as null. */
    fun fromModel(model: MessageHeader.Response) =
      MessageHeaderResponseSurrogate(
        model.id,
        model.extension.takeIf { it.isNotEmpty() },
        model.modifierExtension.takeIf { it.isNotEmpty() },
        model.identifier.value,
        model.identifier.toElement(),
        model.code.value?.code,
        model.code.toElement(),
        model.details
      )
  }

  /**
   * A null code, or a null result from Id.of, throws NullPointerException here; null extension
   * lists become empty lists.
   */
  fun toModel() =
    MessageHeader.Response(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = Id.of(identifier, _identifier)!!,
      code = Enumeration.of(MessageHeader.ResponseType.fromCode(code!!), _code),
      details = details
    )
}
