/*
 * Converts an ElementDefinition.Mapping to and from a flat serializable form in which each
 * primitive field is split into a raw string and a paired underscore-prefixed Element. fromModel
 * flattens the model, and toModel rebuilds it through each primitive type's `of` factory.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys that are absent in the serialized input simply stay
 * null.
 */
@Serializable internal data class ElementDefinitionMappingSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var identity: kotlin.String? = null,
  public var _identity: Element? = null,
  public var language: kotlin.String? = null,
  public var _language: Element? = null,
  public var map: kotlin.String? = null,
  public var _map: Element? = null,
  public var comment: kotlin.String? = null,
  public var _comment: Element? = null,
) {
    /**
     * identity and map are required, so the `!!` throws if Id.of or String.of returns null for its
     * pair. A null extension list becomes an empty list.
     */
    public fun toModel(): ElementDefinition.Mapping {
        return ElementDefinition.Mapping(
          id = this@ElementDefinitionMappingSurrogate.id,
          extension = this@ElementDefinitionMappingSurrogate.extension ?: listOf(),
          identity = Id.of(this@ElementDefinitionMappingSurrogate.identity, this@ElementDefinitionMappingSurrogate._identity)!!,
          language = Code.of(this@ElementDefinitionMappingSurrogate.language, this@ElementDefinitionMappingSurrogate._language),
          map = String.of(this@ElementDefinitionMappingSurrogate.map,
              this@ElementDefinitionMappingSurrogate._map)!!,
          comment = Markdown.of(this@ElementDefinitionMappingSurrogate.comment,
              this@ElementDefinitionMappingSurrogate._comment),
        )
    }

    public companion object {
        /**
         * An empty extension list is stored as null, and an absent language or comment leaves both
         * of its fields null. For example, a model with extension = [] yields null here, and
         * toModel turns that back into listOf().
         */
        public fun fromModel(model: ElementDefinition.Mapping): ElementDefinitionMappingSurrogate {
            return ElementDefinitionMappingSurrogate(
              id = model.id,
              extension = model.extension.takeIf { it.isNotEmpty() },
              identity = model.identity.value,
              _identity = model.identity.toElement(),
              language = model.language?.value,
              _language = model.language?.toElement(),
              map = model.map.value,
              _map = model.map.toElement(),
              comment = model.comment?.value,
              _comment = model.comment?.toElement(),
            )
        }
    }
}
