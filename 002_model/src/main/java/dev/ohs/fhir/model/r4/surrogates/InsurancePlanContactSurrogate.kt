/*
 * Converts an insurance plan contact between its model form and a flat form that
 * kotlinx.serialization can encode. fromModel builds the flat form, and toModel turns it back into
 * a model. The model holds non-null lists, while the flat form holds nullable lists. Because of
 * this, a round trip maps both a missing list and an empty list to an empty list.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactPoint
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.HumanName
import dev.ohs.fhir.model.r4.InsurancePlan
import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.HumanNameSerializer
import kotlinx.serialization.Serializable

/**
 * Each nested type is bound to its own serializer. For list fields, the annotation sits on the
 * element type argument, not on the property.
 */
@Serializable
data class InsurancePlanContactSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var purpose: CodeableConcept? = null,
  @Serializable(HumanNameSerializer::class) var name: HumanName? = null,
  var telecom: List<@Serializable(ContactPointSerializer::class) ContactPoint>? = null,
  @Serializable(AddressSerializer::class) var address: Address? = null,
) {
  companion object {
    // Empty model lists are stored as null so they are left out of the serialized form.
    fun fromModel(model: InsurancePlan.Contact): InsurancePlanContactSurrogate =
      with(model) {
        // The id, purpose, name and address fields are copied unchanged, so a null in the model
        // stays null here.
        InsurancePlanContactSurrogate(id = id,
                                      extension = extension.takeIf { it.isNotEmpty() },
                                      modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
                                      purpose = purpose,
                                      name = name,
                                      telecom = telecom.takeIf { it.isNotEmpty() },
                                      address = address)
      }
  }

  /**
   * Each absent list becomes an empty list, so telecom = null and telecom = [] produce equal
   * models.
   */
  fun toModel(): InsurancePlan.Contact {
    return InsurancePlan.Contact(id = this.id,
                                 extension = this.extension ?: emptyList(),
                                 modifierExtension = this.modifierExtension ?: emptyList(),
                                 purpose = this.purpose,
                                 name = this.name,
                                 telecom = this.telecom ?: emptyList(),
                                 address = this.address)
  }
}
