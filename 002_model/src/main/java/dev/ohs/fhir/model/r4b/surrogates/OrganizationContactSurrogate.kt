/*
 * Converts between the Organization.Contact model and a serializable form whose fields are all
 * nullable and default to null. Decoding fills the surrogate, and toModel then builds the model,
 * turning absent lists into empty ones. Encoding starts from fromModel, which turns empty lists
 * into null. Purpose, name and address use their own named serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Address
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.HumanName
import dev.ohs.fhir.model.r4b.Organization
import dev.ohs.fhir.model.r4b.serializers.AddressSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.HumanNameSerializer
import kotlinx.serialization.Serializable

@Serializable
data class OrganizationContactSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var purpose: CodeableConcept? = null,
  @Serializable(with = HumanNameSerializer::class) var name: HumanName? = null,
  var telecom: List<ContactPoint>? = null,
  @Serializable(with = AddressSerializer::class) var address: Address? = null,
) {
  /**
   * Null lists become empty lists, so the model never gets null for extension, modifierExtension
   * or telecom; the other fields pass through unchanged.
   */
  fun toModel() =
    Organization.Contact(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      purpose = this.purpose,
      name = this.name,
      telecom = this.telecom.orEmpty(),
      address = this.address,
    )

  companion object {
    // Inverse of toModel: a contact with no telecom entries gives telecom = null here, and toModel
    // turns that back into an empty list.
    fun fromModel(model: Organization.Contact) =
      OrganizationContactSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        purpose = model.purpose,
        name = model.name,
        telecom = model.telecom.ifEmpty { null },
        address = model.address,
      )
  }
}
