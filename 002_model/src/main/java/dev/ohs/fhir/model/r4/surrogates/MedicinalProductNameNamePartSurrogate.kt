/*
 * Converts a medicinal product name part between its model form and a flat serializable form.
 * fromModel splits the part into a raw value and a separate element, and toModel joins them back
 * together. Empty extension lists travel as null and come back as empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProduct
import dev.ohs.fhir.model.r4.String
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MedicinalProductNameNamePartSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var part: kotlin.String? = null,
  var _part: Element? = null,
  @Serializable(CodingSerializer::class) var type: Coding,
) {
  /**
   * The two halves of part are merged by String.of, and !! throws if that yields null, so a name
   * part cannot be rebuilt without a part.
   */
  public fun toModel(): MedicinalProduct.Name.NamePart =
    MedicinalProduct.Name.NamePart(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      part = String.of(part, _part)!!,
      type = type,
    )

  public companion object {
    // takeIf maps an empty extension list to null, and toModel's elvis turns that null back into
    // an empty list.
    public fun fromModel(model: MedicinalProduct.Name.NamePart): MedicinalProductNameNamePartSurrogate =
      MedicinalProductNameNamePartSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        part = model.part.value,
        _part = model.part.toElement(),
        type = model.type,
      )
  }
}
