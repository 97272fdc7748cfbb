/*
 * Converts a Person link between its domain model and a flat serializable form: decoding fills
 * this surrogate and toModel builds a Person.Link, while fromModel flattens a link before
 * encoding. The assurance enumeration is split into a code string plus a sibling _assurance
 * element carrying its remaining element data.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Person
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PersonLinkSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class)
  var target: Reference,
  var assurance: String? = null,
  var _assurance: Element? = null,
) {
  /**
   * Null extension lists become empty lists. An Enumeration is built only when an assurance code
   * is present, so an _assurance element with no code is dropped.
   */
  fun toModel(): Person.Link {
    return Person.Link(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      target = target,
      assurance =
        if (assurance != null) {
          Enumeration.of(
            value = Person.IdentityAssuranceLevel.fromCode(assurance!!),
            element = _assurance,
          )
        } else {
          null
        },
    )
  }

  companion object {
    /**
     * Empty extension lists become null. A link without assurance sets both assurance and
     * _assurance to null.
     */
    fun fromModel(model: Person.Link): PersonLinkSurrogate {
      return PersonLinkSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        target = model.target,
        assurance = model.assurance?.value?.code,
        _assurance = model.assurance?.toElement(),
      )
    }
  }
}
