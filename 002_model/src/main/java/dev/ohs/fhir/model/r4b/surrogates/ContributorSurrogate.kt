/*
 * Holds the flat serialized shape of a Contributor, where each primitive is split into a raw value
 * field and a matching underscore-prefixed Element field. toModel rebuilds the Contributor, and
 * fromModel flattens one back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.Contributor
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ContributorSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var type: String? = null,
    public var _type: Element? = null,
    public var name: String? = null,
    public var _name: Element? = null,
    public var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
) {
    /**
     * type and name are required: type!! throws when type is null, and the trailing !! throws if
     * String.of yields null. Missing lists become empty lists.
     */
    public fun toModel(): Contributor = Contributor(
  id = id,
  extension = extension ?: listOf(),
  type = Enumeration.of(Contributor.ContributorType.fromCode(type!!), _type),
  name = dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
  contact = contact ?: listOf(),
)

    public companion object {
        // Empty lists map to null, and type keeps only the enum's code string.
        public fun fromModel(model: Contributor): ContributorSurrogate = ContributorSurrogate(
  id = model.id,
  extension = model.extension.takeIf { it.isNotEmpty() },
  type = model.type.value?.code,
  _type = model.type.toElement(),
  name = model.name.value,
  _name = model.name.toElement(),
  contact = model.contact.takeIf { it.isNotEmpty() },
)
    }
}
