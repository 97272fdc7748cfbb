/*
 * Holds a biologically derived product property in serialized form and converts it to and from the
 * model class. Extension lists that are absent from the input become empty lists in the model.
 * Empty model lists become null in this form.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.BiologicallyDerivedProductPropertyValueSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class BiologicallyDerivedProductPropertySurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) public var type: CodeableConcept,
  @Serializable(BiologicallyDerivedProductPropertyValueSerializer::class)
  public var value: BiologicallyDerivedProduct.Property.Value,
) {
  /**
   * A missing extension or modifierExtension list yields emptyList(), while id, type and value
   * pass through unchanged.
   */
  public fun toModel(): BiologicallyDerivedProduct.Property =
    BiologicallyDerivedProduct.Property(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      type = this.type,
      value = this.value,
    )

  public companion object {
    // Inverse of toModel, except that an empty list and an absent list both map back to null.
    public fun fromModel(model: BiologicallyDerivedProduct.Property):
      BiologicallyDerivedProductPropertySurrogate = BiologicallyDerivedProductPropertySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        value = model.value,
      )
  }
}
