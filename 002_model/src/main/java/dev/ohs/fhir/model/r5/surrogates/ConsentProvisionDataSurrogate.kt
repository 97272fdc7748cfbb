/*
 * Converts between Consent.Provision.Data and a flat serializable shape that splits the meaning
 * enumeration into its code string and a separate `_meaning` element carrying that value's id and
 * extensions. fromModel builds the surrogate from the model, and toModel rebuilds the model from
 * decoded fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Consent
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ConsentProvisionDataSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var meaning: String? = null,
  var _meaning: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var reference: Reference,
) {
  /**
   * Null extension lists become empty lists. meaning must be present, because `meaning!!` throws
   * NullPointerException when the decoded data lacks it.
   */
  fun toModel(): Consent.Provision.Data {
    return Consent.Provision.Data(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      meaning =
        Enumeration.of(Consent.ConsentDataMeaning.fromCode(meaning!!), _meaning),
      reference = reference,
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null so they can be left out of the output. meaning is
     * null when the enumeration holds no value.
     */
    fun fromModel(model: Consent.Provision.Data): ConsentProvisionDataSurrogate {
      return ConsentProvisionDataSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        meaning = model.meaning.value?.code,
        _meaning = model.meaning.toElement(),
        reference = model.reference,
      )
    }
  }
}
