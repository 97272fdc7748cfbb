package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CapabilityStatement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * JSON shape of a resource interaction, where each primitive field has an underscore twin carrying
 * its id and extensions.
 */
@Serializable
data class CapabilityStatementRestResourceInteractionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /**
   * Coded identifier of the operation, supported by the system resource.
   */
  var code: String? = null,
  var _code: Element? = null,
  /**
   * Guidance specific to the implementation of this operation, such as 'delete is a logical delete' or 'updates are only allowed with version id' or 'creates permitted from pre-authorized certificates only'.
   */
  var documentation: String? = null,
  var _documentation: Element? = null
) {

  /**
   * Converts the wire form back to the model. code must be non-null here: the !! throws
   * NullPointerException when the JSON had no code value. Absent extension lists become empty
   * lists, so the model never holds null lists.
   */
  fun toModel() =
    CapabilityStatement.Rest.Resource.Interaction(
      id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Enumeration.of(CapabilityStatement.TypeRestfulInteraction.fromCode(code!!), _code),
      documentation = Markdown.of(documentation, _documentation),
    )

  companion object {
    // Empty extension lists map to null so they are left out when serialized, mirroring orEmpty()
    // in toModel. The primitive value and its companion Element are split into the code/_code and
    // documentation/_documentation pairs.
    fun fromModel(model: CapabilityStatement.Rest.Resource.Interaction): CapabilityStatementRestResourceInteractionSurrogate =
      CapabilityStatementRestResourceInteractionSurrogate(
        model.id,
        model.extension.takeIf { it.isNotEmpty() },
        model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.value?.code,
        _code = model.code.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
      )
  }
}
