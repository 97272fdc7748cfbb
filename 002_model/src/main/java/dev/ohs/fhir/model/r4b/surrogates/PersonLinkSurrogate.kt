/*
 * Holds a Person.Link in a flat serializable shape, with the assurance enumeration split into its
 * code string and a separate _assurance element. toModel rebuilds the link and turns missing
 * extension lists into empty ones. fromModel does the reverse and turns empty lists back into
 * null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Person
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PersonLinkSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = ReferenceSerializer::class) public var target: Reference,
  public var assurance: String? = null,
  public var _assurance: Element? = null,
) {
  public fun toModel(): Person.Link {
    return Person.Link(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      target = target,
      assurance =
        if (assurance != null) {
          // The code string is parsed through fromCode, and _assurance is attached to it. When
          // assurance is null, the result is null and any _assurance value is not carried over.
          Enumeration.of(
            value = Person.IdentityAssuranceLevel.fromCode(assurance!!),
            element = _assurance,
          )
        } else null,
    )
  }

  public companion object {
    /**
     * An empty extension or modifierExtension list becomes null here.
     */
    public fun fromModel(model: Person.Link): PersonLinkSurrogate {
      return PersonLinkSurrogate(
        id = model.id,
        extension = model.extension?.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension?.takeIf { it.isNotEmpty() },
        target = model.target,
        assurance = model.assurance?.value?.code,
        _assurance = model.assurance?.toElement(),
      )
    }
  }
}
