/*
 * Converts EvidenceVariable.Category to and from a flat serializable form that splits the name
 * into a plain string and its element metadata (_name). Empty extension lists become null on the
 * way out, and null becomes an empty list on the way back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EvidenceVariable
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.EvidenceVariableCategoryValueSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class EvidenceVariableCategorySurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  @Serializable(with = EvidenceVariableCategoryValueSerializer::class)
  public var `value`: EvidenceVariable.Category.Value? = null
) {
  /**
   * String.of merges name and _name back into a single model value.
   */
  public fun toModel(): EvidenceVariable.Category = EvidenceVariable.Category(id = id,
      extension = extension ?: emptyList(), modifierExtension = modifierExtension ?: emptyList(),
      name =
          dev.ohs.fhir.model.r5.String.of(name, _name), `value` = `value`)

  public companion object {
    public fun fromModel(model: EvidenceVariable.Category): EvidenceVariableCategorySurrogate =
        EvidenceVariableCategorySurrogate(id = model.id, extension = model.extension.takeIf{
          it.isNotEmpty() }, modifierExtension = model.modifierExtension.takeIf{
          it.isNotEmpty() }, name = model.name?.value, _name = model.name?.toElement(), `value` =
            model.`value`)
  }
}
