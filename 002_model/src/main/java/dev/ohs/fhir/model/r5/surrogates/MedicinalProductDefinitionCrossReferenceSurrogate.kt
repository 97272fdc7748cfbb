/*
 * Maps a medicinal product cross-reference between its serialized form and the model class.
 * toModel and fromModel convert in opposite directions, and only the two extension lists change
 * shape between null and empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicinalProductDefinition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The product field has no default, so decoding needs a "product" entry, while the other fields
 * may be missing.
 */
@Serializable
public data class MedicinalProductDefinitionCrossReferenceSurrogate(
  @SerialName(value = "id")
  public var id: String? = null,
  @SerialName(value = "extension")
  public var extension: List<Extension>? = null,
  @SerialName(value = "modifierExtension")
  public var modifierExtension: List<Extension>? = null,
  @SerialName(value = "product")
  public var product: CodeableReference,
  @SerialName(value = "type")
  public var type: CodeableConcept? = null
) {
  /**
   * A null extension list becomes an empty list, so the model never holds null lists.
   */
  public fun toModel(): MedicinalProductDefinition.CrossReference = MedicinalProductDefinition.CrossReference(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    product = product,
    type = type
  )

  public companion object {
    // Empty lists become null here, so a round trip restores null lists rather than empty ones.
    public fun fromModel(model: MedicinalProductDefinition.CrossReference):
        MedicinalProductDefinitionCrossReferenceSurrogate =
        MedicinalProductDefinitionCrossReferenceSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      product = model.product,
      type = model.type
    )
  }
}
