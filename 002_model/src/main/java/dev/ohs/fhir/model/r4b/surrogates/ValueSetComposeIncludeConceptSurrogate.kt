/*
 * Converts between the FHIR R4B value set concept model and a flat serializable form in which each
 * primitive is split into a raw value and an underscore-prefixed Element. toModel rebuilds the
 * model from this form, and the companion's fromModel flattens a model back into it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ValueSet
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ValueSetComposeIncludeConceptDesignationSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ValueSetComposeIncludeConceptSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var code: String? = null,
  public var _code: Element? = null,
  public var display: String? = null,
  public var _display: Element? = null,
  public var designation:
    List<
      @Serializable(with = ValueSetComposeIncludeConceptDesignationSerializer::class)
      ValueSet.Compose.Include.Concept.Designation
    >? =
    null,
) {
  /**
   * Null lists become empty lists. Code is required, so the !! throws a NullPointerException
   * whenever Code.of returns null, while display stays nullable.
   */
  public fun toModel(): ValueSet.Compose.Include.Concept =
    ValueSet.Compose.Include.Concept(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = Code.of(value = code, element = _code)!!,
      display = dev.ohs.fhir.model.r4b.String.of(value = display, element = _display),
      designation = designation ?: emptyList(),
    )

  public companion object {
    // Empty lists turn back into null, the reverse of toModel's null-to-empty step. A missing
    // display leaves both display and _display null.
    public fun fromModel(model: ValueSet.Compose.Include.Concept):
        ValueSetComposeIncludeConceptSurrogate =
      ValueSetComposeIncludeConceptSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code.value,
        _code = model.code.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        designation = model.designation.ifEmpty { null },
      )
  }
}
