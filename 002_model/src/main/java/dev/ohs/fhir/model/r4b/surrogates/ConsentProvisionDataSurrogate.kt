/*
 * Converts a Consent.Provision.Data model to and from a flat serializable form, where the meaning
 * code string and its Element metadata travel as separate meaning and _meaning fields. toModel
 * rebuilds the model after decoding, and fromModel flattens it before encoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Consent
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/** Serialization surrogate for [Consent.Provision.Data]. */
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
   * Null extension lists become empty lists. meaning is required here: a missing value throws at
   * the !! before the code is mapped to ConsentDataMeaning and rejoined with _meaning.
   */
  fun toModel() =
    Consent.Provision.Data(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      meaning =
        Enumeration.of(Consent.ConsentDataMeaning.fromCode(meaning!!), _meaning),
      reference = reference,
    )

  companion object {
    // Reverses toModel by turning empty lists into null, so a round trip still yields empty lists.
    fun fromModel(model: Consent.Provision.Data) =
      ConsentProvisionDataSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        meaning = model.meaning.value?.code,
        _meaning = model.meaning.toElement(),
        reference = model.reference,
      )
  }
}
