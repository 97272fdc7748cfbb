/*
 * Converts one messaging supported-message entry between a flat serializable surrogate and the
 * model type. toModel rebuilds typed values by pairing each primitive with its underscore-prefixed
 * Element, and fromModel splits them back apart, so the two functions form a round trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.CapabilityStatement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Each primitive field has an underscore-prefixed partner holding that value's Element data,
 * mirroring the two-part primitive shape the model splits apart.
 */
@Serializable
internal data class CapabilityStatementMessagingSupportedMessageSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  var definition: String? = null,
  var _definition: Element? = null,
) {
  /**
   * Both `!!` make mode and definition required: a null mode, or a null from Canonical.of, throws
   * NullPointerException. Null extension lists become empty lists.
   */
  fun toModel(): CapabilityStatement.Messaging.SupportedMessage =
    CapabilityStatement.Messaging.SupportedMessage(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      mode =
        Enumeration.of(
          value = CapabilityStatement.EventCapabilityMode.fromCode(mode!!),
          element = _mode,
        ),
      definition = Canonical.of(definition, _definition)!!,
    )

  companion object {
    // Empty extension lists are stored as null, which toModel turns back into empty lists. The
    // mode is stored by its enum code.
    fun fromModel(
      model: CapabilityStatement.Messaging.SupportedMessage,
    ): CapabilityStatementMessagingSupportedMessageSurrogate =
      CapabilityStatementMessagingSupportedMessageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        mode = model.mode.value?.code,
        _mode = model.mode.toElement(),
        definition = model.definition.value,
        _definition = model.definition.toElement(),
      )
  }
}
