/*
 * Holds BiologicallyDerivedProduct.Processing in the flat shape used for serialization, and
 * converts it both ways. The FHIR primitive description is split into its value and its element
 * part, `_description`. `toModel` and `fromModel` undo each other's list and description handling.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.BiologicallyDerivedProductProcessingTimeSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class BiologicallyDerivedProductProcessingSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var procedure: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) public var additive: Reference? = null,
  @Serializable(with = BiologicallyDerivedProductProcessingTimeSerializer::class)
  public var time: BiologicallyDerivedProduct.Processing.Time? = null,
) {
  /**
   * Null extension lists become empty lists, and `String.of` rebuilds the description from its
   * value and `_description`, so the model never holds null lists.
   */
  public fun toModel(): BiologicallyDerivedProduct.Processing {
    val extension = this.extension ?: listOf()
    val modifierExtension = this.modifierExtension ?: listOf()

    return BiologicallyDerivedProduct.Processing(
      id,
      extension,
      modifierExtension,
      dev.ohs.fhir.model.r4b.String.of(description, _description),
      procedure,
      additive,
      time,
    )
  }

  public companion object {
    /**
     * Empty extension lists become null, the reverse of `toModel`. A null description sets both
     * `description` and `_description` to null. Otherwise the value and the `toElement()` part are
     * stored apart.
     */
    public fun fromModel(model: BiologicallyDerivedProduct.Processing): BiologicallyDerivedProductProcessingSurrogate {
      return BiologicallyDerivedProductProcessingSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        procedure = model.procedure,
        additive = model.additive,
        time = model.time,
      )
    }
  }
}
