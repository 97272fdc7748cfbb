/*
 * Converts the CapabilityStatement rest resource interaction model to and from a flat serializable
 * form, where each primitive is split into a plain value field and an underscore-prefixed Element
 * field for its id and extensions. toModel rebuilds the model and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CapabilityStatement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/** Surrogate for [CapabilityStatement.Rest.Resource.Interaction] model. */
@Serializable
public data class CapabilityStatementRestResourceInteractionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var code: String? = null,
  public var _code: Element? = null,
  public var documentation: String? = null,
  public var _documentation: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The code value is asserted non-null with !!, so
   * converting a surrogate that has no code throws. Enumeration.of and Markdown.of merge each
   * value with its companion Element.
   */
  public fun toModel(): CapabilityStatement.Rest.Resource.Interaction =
    CapabilityStatement.Rest.Resource.Interaction(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = Enumeration.of(CapabilityStatement.TypeRestfulInteraction.fromCode(code!!), _code),
      documentation = Markdown.of(documentation, _documentation),
    )

  public companion object {
    // Empty extension lists are stored as null, which toModel turns back into empty lists. A null
    // documentation leaves both documentation fields null.
    public fun fromModel(
      model: CapabilityStatement.Rest.Resource.Interaction
    ): CapabilityStatementRestResourceInteractionSurrogate =
      CapabilityStatementRestResourceInteractionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code.value?.code,
        _code = model.code.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
      )
  }
}
