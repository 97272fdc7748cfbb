/*
 * Converts between Person.Communication and a flat serializable form that kotlinx.serialization
 * reads and writes, with the file-level serializers handling the CodeableConcept and Extension
 * fields. Reading goes through toModel and writing goes through fromModel.
 */
@file:UseSerializers(CodeableConceptSerializer::class, ExtensionSerializer::class)

package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Person
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
internal data class PersonCommunicationSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<Extension>? = null,
  public var modifierExtension: kotlin.collections.List<Extension>? = null,
  public var language: CodeableConcept,
  public var preferred: kotlin.Boolean? = null,
  public var _preferred: Element? = null,
) {
  /**
   * Boolean.of recombines the preferred value and its _preferred element into one model field, and
   * absent extension lists become empty lists.
   */
  public fun toModel(): Person.Communication = Person.Communication(
    id = id,
    `extension` = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    language = language,
    preferred = dev.ohs.fhir.model.r5.Boolean.of(preferred, _preferred),
  )

  public companion object {
    // Reverses toModel: empty extension lists become null, and preferred splits into its value and
    // element parts, both of which are null when preferred is null.
    public fun fromModel(model: Person.Communication): PersonCommunicationSurrogate =
        PersonCommunicationSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      language = model.language,
      preferred = model.preferred?.value,
      _preferred = model.preferred?.toElement(),
    )
  }
}
