/*
 * Converts between ElementDefinition.Mapping and a flat serializable form that splits each
 * primitive field into a plain value and a matching underscore-prefixed Element, the way FHIR JSON
 * lays out primitives; toModel rebuilds the model and the companion's fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.String as Str
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ElementDefinitionMappingSurrogate(
  public var id: kotlin.String? = null,
  public var extension:
    kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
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
   * Each value and Element pair is merged back through its type's of function; identity and map
   * are required, so the !! throws a NullPointerException whenever of yields null for either.
   */
  public fun toModel(): ElementDefinition.Mapping =
    ElementDefinition.Mapping(
      id = id,
      extension = extension ?: emptyList(),
      identity = Id.of(identity, _identity)!!,
      language = Code.of(language, _language),
      map = Str.of(map, _map)!!,
      comment = Str.of(comment, _comment),
    )

  public companion object {
    // An empty extension list is stored as null here, and toModel turns null back into an empty
    // list, so both directions agree.
    public fun fromModel(model: ElementDefinition.Mapping): ElementDefinitionMappingSurrogate =
      ElementDefinitionMappingSurrogate(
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
