/*
 * Converts a FHIR R4 ContactDetail to and from a flat serializable form. In that form the
 * primitive name is split into its plain value ("name") and its element metadata ("_name").
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ContactDetail
import dev.ohs.fhir.model.r4.ContactPoint
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactDetailSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @SerialName("name") var name: String? = null,
  @SerialName("_name") var _name: Element? = null,
  var telecom: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,
) {
  /**
   * Missing lists become empty lists, and name is rebuilt from both its value and element parts.
   */
  fun toModel(): ContactDetail {
    return ContactDetail(
      id = id,
      extension = extension ?: listOf(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      telecom = telecom ?: listOf(),
    )
  } // end toModel

  companion object {
    fun fromModel(model: ContactDetail): ContactDetailSurrogate {
      return with(model) {
        // Empty lists map back to null, the reverse of toModel's defaulting, so a round trip still
        // gives empty lists.
        ContactDetailSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          name = name?.value,
          _name = name?.toElement(),
          telecom = telecom.ifEmpty { null },
        )
      }
    } // end fromModel
  }
}
