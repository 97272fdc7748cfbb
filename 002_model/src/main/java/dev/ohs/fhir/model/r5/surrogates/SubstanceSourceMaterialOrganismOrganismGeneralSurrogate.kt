/*
 * Maps the general taxonomy block of a substance source material organism between a serializable
 * surrogate and the model type. Decoding yields the surrogate, and its toModel builds the model.
 * Encoding first goes through fromModel. The four taxonomy codes pass through unchanged, while the
 * extension lists switch between null and empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstanceSourceMaterial
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as null. The four concept
 * fields are encoded with CodeableConceptSerializer.
 */
@Serializable
public data class SubstanceSourceMaterialOrganismOrganismGeneralSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var kingdom: CodeableConcept? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var phylum: CodeableConcept? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var `class`: CodeableConcept? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var order: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty, so a missing extension key and an empty list give the same
   * model.
   */
  public fun toModel(): SubstanceSourceMaterial.Organism.OrganismGeneral =
      SubstanceSourceMaterial.Organism.OrganismGeneral(
          id = this.id,
          extension = this.extension.orEmpty(),
          modifierExtension = this.modifierExtension.orEmpty(),
          kingdom = this.kingdom,
          phylum = this.phylum,
          `class` = this.`class`,
          order = this.order,
      )

  public companion object {
    // Empty extension lists are stored as null so they are left out when encoding.
    public fun fromModel(model: SubstanceSourceMaterial.Organism.OrganismGeneral):
        SubstanceSourceMaterialOrganismOrganismGeneralSurrogate =
        SubstanceSourceMaterialOrganismOrganismGeneralSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            kingdom = model.kingdom,
            phylum = model.phylum,
            `class` = model.`class`,
            order = model.order,
        )
  }
}
