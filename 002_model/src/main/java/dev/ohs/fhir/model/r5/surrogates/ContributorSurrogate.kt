/*
 * Converts a Contributor to and from a flat serializable form that stores each primitive's value
 * and its element metadata in paired fields, type with _type and name with _name; toModel joins
 * each pair back into one typed value, and fromModel splits them apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ContactDetail
import dev.ohs.fhir.model.r5.Contributor
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class ContributorSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var contact: List<ContactDetail>? = null,
) {
  /**
   * A missing type throws at type!!, and the call also throws if String.of yields null for the
   * name; null lists become empty lists.
   */
  fun toModel(): Contributor {
    return Contributor(
      id = id,
      extension = extension ?: listOf(),
      type = type!!.let { Enumeration.of(Contributor.ContributorType.fromCode(it), _type) },
      name = dev.ohs.fhir.model.r5.String.of(name, _name)!!,
      contact = contact ?: listOf(),
    )
  }

  companion object {
    /**
     * Empty lists map to null, which toModel turns back into empty lists.
     */
    fun fromModel(model: Contributor): ContributorSurrogate {
      return ContributorSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        name = model.name.value,
        _name = model.name.toElement(),
        contact = model.contact.ifEmpty { null },
      )
    }
  }
}
