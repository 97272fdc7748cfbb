/*
 * Converts one REST resource interaction of a FHIR R5 capability statement between its serialized
 * shape and the model class. The serialized shape splits each primitive into a plain value plus an
 * underscore-prefixed Element carrying that value's id and extensions: toModel joins each pair,
 * and fromModel splits it again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CapabilityStatementRestResourceInteractionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class)Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class)Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
) {
  /**
   * Null extension lists become empty lists. A missing code throws NullPointerException at code!!,
   * before fromCode runs.
   */
  public fun toModel(): CapabilityStatement.Rest.Resource.Interaction = CapabilityStatement.Rest.Resource.Interaction(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    code = Enumeration.of(CapabilityStatement.TypeRestfulInteraction.fromCode(code!!),_code),
    documentation = Markdown.of(documentation,_documentation),
  )

  public companion object {
    // Empty extension lists are stored as null. The code value may be null while _code still
    // carries the element's extensions.
    public fun fromModel(model: CapabilityStatement.Rest.Resource.Interaction): CapabilityStatementRestResourceInteractionSurrogate =
        CapabilityStatementRestResourceInteractionSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          code = model.code.value?.code,
          _code = model.code.toElement(),
          documentation = model.documentation?.value,
          _documentation = model.documentation?.toElement(),
        )
  }
}
