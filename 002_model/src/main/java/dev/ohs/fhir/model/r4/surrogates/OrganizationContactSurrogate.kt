package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactPoint
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.HumanName
import dev.ohs.fhir.model.r4.Organization
import kotlinx.serialization.Serializable

/**
 * A contact detail for the organization.
 *
 * The contact details of communication devices available relevant to the specific
 * Organization.  This can include addresses, phone numbers, fax numbers, mobile numbers, email
 * addresses and web sites.
 */
@Serializable
data class OrganizationContactSurrogate(
  /**
   * [id][Organization.Contact.id]: Unique id for inter-element referencing.
   *
   * Unique id for the element within a resource (for internal references). This may be any
   * string value that does not contain spaces.
   */
  var id: String? = null,
  /**
   * [extension][Organization.Contact.extension]: Additional content defined by implementations.
   *
   * May be used to represent additional information that is not part of the basic
   * definition of the element. To make the use of extensions safe and manageable, there is
   * a strict set of governance applied to the definition and use of extensions. Though any
   * implementer can define an extension, there is a set of requirements that SHALL be met
   * as part of the definition of the extension.
   */
  var extension: List<Extension>? = null,
  /**
   * [modifierExtension][Organization.Contact.modifierExtension]: Extensions that cannot be
   * ignored.
   *
   * May be used to represent additional information that is not part of the basic
   * definition of the element and that modifies the understanding of the element in which
   * it is contained and/or the understanding of the containing element's descendants.
   * Usually modifier elements provide negation or qualification. To make the use of
   * extensions safe and manageable, there is a strict set of governance applied to the
   * definition and use of extensions. Though any implementer is allowed to define an
   * extension, there is a set of requirements that SHALL be met as part of the definition
   * of the extension. Applications processing a resource are required to check for modifier
   * extensions.
   */
  var modifierExtension: List<Extension>? = null,
  /**
   * [purpose][Organization.Contact.purpose]: The type of contact.
   *
   * Indicates a purpose for which the contact can be reached.
   */
  var purpose: CodeableConcept? = null,
  /**
   * [name][Organization.Contact.name]: A name associated with the contact.
   *
   * A name associated with the contact.
   */
  var name: HumanName? = null,
  /**
   * [telecom][Organization.Contact.telecom]: Contact details (telephone, email, etc.) for a
   * contact.
   *
   * A contact detail (e.g. a telephone number or an email address) by which the party may
   * be contacted.
   */
  var telecom: List<ContactPoint>? = null,
  /**
   * [address][Organization.Contact.address]: Visiting or postal addresses for the contact.
   *
   * Visiting or postal addresses for the contact.
   */
  var address: Address? = null,
) {
  /**
   * Convert to the domain model [Organization.Contact] instance.
   *
   * @return [Organization.Contact] instance.
   */
  fun toModel(): Organization.Contact {
    // The domain model holds lists that are never null, so a missing list is filled with
    // emptyList(). Together with fromModel, the trip is lossless only up to the
    // empty-versus-absent difference: a surrogate built with an empty list comes back from
    // fromModel with null for that field.
    return Organization.Contact(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      purpose = purpose,
      name = name,
      telecom = telecom ?: emptyList(),
      address = address,
    )
  }

  /**
   * fromModel is the inverse of toModel. Keep the two mappings field-for-field in step, because a
   * field added to one and not the other is silently dropped on one side of the conversion.
   */
  companion object {
    /**
     * Convert from the domain model [Organization.Contact] instance.
     *
     * @param model The [Organization.Contact] instance.
     * @return [OrganizationContactSurrogate] instance.
     */
    fun fromModel(model: Organization.Contact): OrganizationContactSurrogate {
      // Empty lists become null so the serializer can leave them out, because a JSON array in this
      // format should not be empty. A contact with no extensions and no telecom gives a surrogate
      // where all three lists are null, not empty. Scalar fields pass through unchanged because
      // their null already means absent.
      return OrganizationContactSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        purpose = model.purpose,
        name = model.name,
        telecom = model.telecom.takeIf { it.isNotEmpty() },
        address = model.address,
      )
    }
  }
}
