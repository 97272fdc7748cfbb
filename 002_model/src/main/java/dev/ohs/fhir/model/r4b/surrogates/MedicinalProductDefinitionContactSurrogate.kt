/*
 * Mirrors MedicinalProductDefinition.Contact as a flat class that kotlinx.serialization can encode
 * and decode, with toModel and fromModel converting in each direction. Extension lists are
 * nullable here but never null in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicinalProductDefinition
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only contact lacks a default, so it is the one field that decoding requires.
 */
@Serializable
public data class MedicinalProductDefinitionContactSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) public var contact: Reference,
) {
  /**
   * Null extension lists become empty lists, because the model holds non-null lists.
   */
  public fun toModel(): MedicinalProductDefinition.Contact =
    MedicinalProductDefinition.Contact(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      contact = contact,
    )

  public companion object {
    // Empty lists map to null, so toModel(fromModel(x)) gives back the same empty lists.
    public fun fromModel(model: MedicinalProductDefinition.Contact) =
      MedicinalProductDefinitionContactSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        contact = model.contact,
      )
  }
}
