/*
 * Converts a Person.Link to and from a flat serializable form, with fromModel producing the
 * surrogate and toModel rebuilding the model. The assurance enumeration is stored as two fields:
 * its code string and, separately, the element data from toElement.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Person
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PersonLinkSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class) var target: Reference,
  var assurance: String? = null,
  var _assurance: Element? = null,
) {
  /**
   * The assurance value is rebuilt only when the code string is present. An _assurance element
   * with a null code is dropped.
   */
  fun toModel(): Person.Link {
    return Person.Link(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      target = target,
      assurance =
        assurance?.let { Enumeration.of(Person.IdentityAssuranceLevel.fromCode(it), _assurance) },
    )
  }

  companion object {
    /**
     * Empty extension lists become null here, and toModel turns null back into an empty list.
     * Either way the round trip yields the same lists.
     */
    fun fromModel(model: Person.Link): PersonLinkSurrogate {
      return PersonLinkSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        target = model.target,
        assurance =
          model.assurance?.value?.code,
        _assurance = model.assurance?.toElement(),
      )
    }
  }
}
