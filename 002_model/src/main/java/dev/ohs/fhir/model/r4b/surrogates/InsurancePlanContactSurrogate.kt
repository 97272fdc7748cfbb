package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Address
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.HumanName
import dev.ohs.fhir.model.r4b.InsurancePlan
import dev.ohs.fhir.model.r4b.serializers.AddressSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.HumanNameSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [InsurancePlan.Contact]
 *
 * @param id Unique id for the element within a resource (for internal references). This may be any
 *   string value that does not contain spaces.
 * @param extension May be used to represent additional information that is not part of the basic
 *   definition of the element. To make the use of extensions safe and manageable, there is a strict
 *   set of governance applied to the definition and use of extensions. Though any implementer can
 *   define an extension, there is a set of requirements that SHALL be met as part of the definition
 *   of the extension.
 * @param modifierExtension May be used to represent additional information that is not part of the
 *   basic definition of the element and that modifies the understanding of the element in which it
 *   is contained and/or the understanding of the containing element's descendants. Usually
 *   modifier elements provide negation or qualification. To make the use of extensions safe and
 *   manageable, there is a strict set of governance applied to the definition and use of
 *   extensions. Though any implementer is allowed to define an extension, there is a set of
 *   requirements that SHALL be met as part of the definition of the extension. Applications
 *   processing a resource are required to check for modifier extensions. Modifier extensions SHALL
 *   NOT change the meaning of any elements on Resource or DomainResource (including cannot change
 *   the meaning of modifierExtension itself).
 * @param purpose Indicates a purpose for which the contact can be reached.
 * @param name A name associated with the contact.
 * @param telecom A contact detail (e.g. a telephone number or an email address) by which the party
 *   may be contacted.
 * @param address Visiting or postal addresses for the contact.
 */
@Serializable
data class InsurancePlanContactSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var purpose: CodeableConcept? = null,
  @Serializable(with = HumanNameSerializer::class) var name: HumanName? = null,
  var telecom: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,
  @Serializable(with = AddressSerializer::class) var address: Address? = null,
) {
  /**
   * Conversion lives on the companion so a serializer can build a surrogate from a model with no
   * instance in hand. Keep it in step with toModel when fields are added.
   */
  companion object {
    /**
     * Empty lists map to null so the surrogate leaves those fields absent when encoded, rather
     * than writing empty arrays. Scalar fields such as purpose, name and address pass through
     * unchanged, null included.
     */
    fun fromModel(model: InsurancePlan.Contact) =
      with(model) {
        // The with block resolves id, extension and the other names to the model's properties, not
        // to this class's constructor parameters.
        InsurancePlanContactSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          purpose = purpose,
          name = name,
          telecom = telecom.takeIf { it.isNotEmpty() },
          address = address,
        )
      }
  }

  /**
   * Reverses fromModel: each absent list becomes an empty list, so the model never holds null
   * lists. A round trip is therefore lossless for lists except that an explicit empty array in the
   * input and a missing field both come back as empty.
   */
  fun toModel() =
    InsurancePlan.Contact(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      purpose = purpose,
      name = name,
      telecom = telecom.orEmpty(),
      address = address,
    )
}
