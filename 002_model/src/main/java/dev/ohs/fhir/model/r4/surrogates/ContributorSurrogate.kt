/*
 * Maps between the Contributor model and a flat serializable form that keeps each primitive's raw
 * value and its Element (the underscored fields) apart. The serializer reads and writes this
 * class, toModel builds a Contributor from it, and fromModel splits a Contributor back into this
 * form.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ContactDetail
import dev.ohs.fhir.model.r4.Contributor
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
data class ContributorSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: kotlin.String? = null,
  var _type: Element? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null
) {
  fun toModel(): Contributor {
    // A null type makes the !! throw NullPointerException before any Contributor is built, and
    // absent extension or contact lists become empty lists.
    return Contributor(
      id = this.id,
      extension = this.extension ?: emptyList(),
      type = Enumeration.of(Contributor.ContributorType.fromCode(this.type!!), this._type),
      name = dev.ohs.fhir.model.r4.String.of(this.name, this._name)!!,
      contact = this.contact ?: emptyList()
    )
  }

  companion object {
    fun fromModel(model: Contributor): ContributorSurrogate {
      // Empty lists become null here, the reverse of toModel turning null into an empty list.
      return ContributorSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        name = model.name.value,
        _name = model.name.toElement(),
        contact = model.contact.takeIf { it.isNotEmpty() }
      )
    }
  }
}
