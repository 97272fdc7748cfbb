/*
 * Converts a CapabilityStatement.Rest.Security to and from a flat serializable shape in which each
 * primitive is split into a plain value field and an underscore-prefixed Element field. fromModel
 * flattens the model, and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CapabilityStatement
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CapabilityStatementRestSecuritySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var cors: Boolean? = null,
  public var _cors: Element? = null,
  public var service: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
) {
  /**
   * Null lists become empty lists. Each value is rejoined with its underscore Element through the
   * matching of factory, so cors comes from cors with _cors.
   */
  public fun toModel(): CapabilityStatement.Rest.Security =
    CapabilityStatement.Rest.Security(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      cors = dev.ohs.fhir.model.r4b.Boolean.of(cors, _cors),
      service = service.orEmpty(),
      description = Markdown.of(description, _description),
    )

  public companion object {
    // Empty lists are stored as null, so an empty list and an absent list both come back from
    // toModel as empty. A missing cors or description leaves both of its fields null.
    public fun fromModel(model: CapabilityStatement.Rest.Security): CapabilityStatementRestSecuritySurrogate =
      CapabilityStatementRestSecuritySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        cors = model.cors?.value,
        _cors = model.cors?.toElement(),
        service = model.service.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
      )
  }
}
