/*
 * Holds a ValueSet expansion "contains" entry in the flat shape FHIR JSON uses: each primitive is
 * split into a raw value field and an underscore-prefixed Element field for its id and extensions.
 * toModel joins each pair back into one typed primitive, and fromModel splits them apart again.
 * The model keeps empty lists, while this class stores null in their place. The nested contains
 * list goes through ValueSetExpansionContainsSerializer, so entries can nest to any depth.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.ValueSet
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ValueSetComposeIncludeConceptDesignationSerializer
import dev.ohs.fhir.model.r4.serializers.ValueSetExpansionContainsSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ValueSetExpansionContainsSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var system: String? = null,
  var `_system`: Element? = null,
  var `abstract`: Boolean? = null,
  var `_abstract`: Element? = null,
  var inactive: Boolean? = null,
  var `_inactive`: Element? = null,
  var version: String? = null,
  var `_version`: Element? = null,
  var code: String? = null,
  var `_code`: Element? = null,
  var display: String? = null,
  var `_display`: Element? = null,
  var designation:
    List<
      @Serializable(with = ValueSetComposeIncludeConceptDesignationSerializer::class)
      ValueSet.Compose.Include.Concept.Designation
    >? =
    null,
  var contains:
    List<@Serializable(with = ValueSetExpansionContainsSerializer::class) ValueSet.Expansion.Contains>? =
    null,
) {

  /**
   * Builds the model entry by pairing each value with its underscore Element through the
   * primitive's of() factory, and turns null lists into empty lists.
   */
  fun toModel(): ValueSet.Expansion.Contains {
    // The fully qualified Boolean and String name the FHIR model types, keeping them apart from
    // kotlin.Boolean and kotlin.String, which this class uses for its raw fields.
    return ValueSet.Expansion.Contains(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      system = Uri.of(system, `_system`),
      abstract = dev.ohs.fhir.model.r4.Boolean.of(`abstract`, `_abstract`),
      inactive = dev.ohs.fhir.model.r4.Boolean.of(inactive, `_inactive`),
      version = dev.ohs.fhir.model.r4.String.of(version, `_version`),
      code = Code.of(code, `_code`),
      display = dev.ohs.fhir.model.r4.String.of(display, `_display`),
      designation = designation.orEmpty(),
      contains = contains.orEmpty(),
    )
  }

  companion object {

    /**
     * Inverse of toModel: splits each model primitive into its value and its toElement() form, and
     * maps empty lists to null.
     */
    fun fromModel(model: ValueSet.Expansion.Contains): ValueSetExpansionContainsSurrogate {
      // A null model primitive, such as a missing version, leaves both its value field and its
      // underscore field null.
      return ValueSetExpansionContainsSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        system = model.system?.value,
        `_system` = model.system?.toElement(),
        `abstract` = model.abstract?.value,
        `_abstract` = model.abstract?.toElement(),
        inactive = model.inactive?.value,
        `_inactive` = model.inactive?.toElement(),
        version = model.version?.value,
        `_version` = model.version?.toElement(),
        code = model.code?.value,
        `_code` = model.code?.toElement(),
        display = model.display?.value,
        `_display` = model.display?.toElement(),
        designation = model.designation.ifEmpty { null },
        contains = model.contains.ifEmpty { null },
      )
    }
  }
}
