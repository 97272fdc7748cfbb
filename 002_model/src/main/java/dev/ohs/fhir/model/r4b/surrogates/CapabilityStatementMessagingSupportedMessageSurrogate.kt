package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.CapabilityStatement.EventCapabilityMode
import dev.ohs.fhir.model.r4b.CapabilityStatement.Messaging
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Flat serializable mirror of Messaging.SupportedMessage. Every field is nullable so incomplete
 * input can still be decoded; required fields are checked only in toModel.
 */
@Serializable
data class CapabilityStatementMessagingSupportedMessageSurrogate(
  /** Unique id for the element within a resource (for internal references). This may be any
   * string value that does not contain spaces. */
  var id: String? = null,
  /** May be used to represent additional information that is not part of the basic definition of
   * the element. To make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any implementer can define
   * an extension, there is a set of requirements that SHALL be met as part of the definition of
   * the extension. */
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** May be used to represent additional information that is not part of the basic definition of
   * the element and that modifies the understanding of the element in which it is contained
   * and/or the understanding of the containing element's descendants. Usually modifier elements
   * provide negation or qualification. To make the use of extensions safe and manageable, there
   * is a strict set of governance  applied to the definition and use of extensions. Though any
   * implementer is allowed to define an extension, there is a set of requirements that SHALL be
   * met as part of the definition of the extension. Applications processing a resource are
   * required to check for modifier extensions.  Modifier extensions SHALL NOT change the meaning
   * of any elements on Resource or DomainResource (including cannot change the meaning of
   * modifierExtension itself). */
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** The mode of this event declaration - whether an application can send or receive, or both. */
  var mode: String? = null,
  /** Extensions for mode */
  var _mode: Element? = null,
  /** A reference to the message definition that describes the message itself. */
  var definition: String? = null,
  /** Extensions for definition */
  var _definition: Element? = null,
) {
  /**
   * Rebuilds the model element. Throws NullPointerException when mode is null, and when
   * Canonical.of returns null for the definition pair, since both are required in the model. Null
   * extension lists become empty lists.
   */
  fun toModel(): Messaging.SupportedMessage =
    Messaging.SupportedMessage(
      id = id,
      `extension` = `extension`.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      mode = Enumeration.of(EventCapabilityMode.fromCode(mode!!), _mode),
      definition = Canonical.of(definition, _definition)!!,
    )

  companion object {
    // Empty extension lists become null, which toModel turns back into empty lists. Each primitive
    // is split into its value (mode, definition) and its underscore-prefixed Element, matching the
    // FHIR JSON convention for primitive extensions.
    fun fromModel(
      model: Messaging.SupportedMessage
    ): CapabilityStatementMessagingSupportedMessageSurrogate =
      CapabilityStatementMessagingSupportedMessageSurrogate(
        id = model.id,
        `extension` = model.`extension`.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        mode = model.mode.value?.code,
        _mode = model.mode.toElement(),
        definition = model.definition.value,
        _definition = model.definition.toElement(),
      )
  }
}
