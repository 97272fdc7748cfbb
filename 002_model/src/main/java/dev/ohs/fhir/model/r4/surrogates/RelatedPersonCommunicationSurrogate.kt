/*
 * Converts a RelatedPerson.Communication to and from a flat kotlinx-serializable form and back.
 * The model's preferred value is split into a plain Boolean and an Element holding its metadata.
 * toModel joins the two again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.RelatedPerson
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class RelatedPersonCommunicationSurrogate
/**
 * language has no default, so it must be supplied, unlike every other field.
 */
public constructor(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) public var language: CodeableConcept,
  public var preferred: Boolean? = null,
  public var _preferred: Element? = null,
) {
  // Null extension lists become empty lists here, so an empty list survives a round trip through
  // fromModel.
  public fun toModel(): RelatedPerson.Communication =
    RelatedPerson.Communication(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      language = this.language,
      preferred = dev.ohs.fhir.model.r4.Boolean.of(this.preferred, this._preferred),
    )

  public companion object {
    // Empty extension lists are stored as null, the reverse of toModel. A null preferred leaves
    // both preferred and _preferred null.
    public fun fromModel(model: RelatedPerson.Communication): RelatedPersonCommunicationSurrogate =
      RelatedPersonCommunicationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { value -> value.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { value -> value.isNotEmpty() },
        language = model.language,
        preferred = model.preferred?.value,
        _preferred = model.preferred?.toElement(),
      )
  }
}
