package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.String
import kotlinx.serialization.Serializable

/**
 * The surrogate class below mirrors [ContactDetail] but omits the Kotlin-specific modeling used in
 * the implementation of [ContactDetail], keeping only the API-like data properties.
 *
 * The primitive `name` is split into its raw value `name` and its element part `_name`.
 */
@Serializable
internal data class ContactDetailSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var telecom: List<ContactPoint>? = null,
) {
  /**
   * Absent lists become empty lists, so a surrogate decoded without extension or telecom still
   * yields a model with non-null collections. The name is rebuilt from both the raw value and the
   * element part.
   */
  fun toModel() =
    ContactDetail(
      id = id,
      extension = extension.orEmpty(),
      name = String.of(name, _name),
      telecom = telecom.orEmpty(),
    )

  internal companion object {
    // Empty lists map to null and drop out of the serialized form, so the round trip turns empty
    // and absent into the same thing.
    fun fromModel(model: ContactDetail) =
      ContactDetailSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        name = model.name?.value,
        _name = model.name?.toElement(),
        telecom = model.telecom.ifEmpty { null },
      )
  }
}
