/*
 * Converts a value set concept designation between the model type and a flat serializable form. In
 * this form each primitive is split into a plain value and an underscore-prefixed Element that
 * carries its id and extensions. toModel joins each pair back together, and fromModel splits them
 * apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ValueSet
import dev.ohs.fhir.model.r4.terminologies.CommonLanguages
import kotlinx.serialization.Serializable

@Serializable
public data class ValueSetComposeIncludeConceptDesignationSurrogate(
  var id: kotlin.String? = null,

  var extension: kotlin.collections.List<Extension>? = null,

  var modifierExtension: kotlin.collections.List<Extension>? = null,

  var language: kotlin.String? = null,

  var _language: Element? = null,

  var use: Coding? = null,

  var `value`: kotlin.String? = null,

  var _value: Element? = null,
) {
  /**
   * The language code is resolved through CommonLanguages.fromCode before being paired with
   * _language. value is required: the !! throws NullPointerException if String.of returns null.
   */
  public fun toModel(): ValueSet.Compose.Include.Concept.Designation = ValueSet.Compose.Include.Concept.Designation(
      id = this@ValueSetComposeIncludeConceptDesignationSurrogate.id,
      extension = this@ValueSetComposeIncludeConceptDesignationSurrogate.extension ?: emptyList(),
      modifierExtension = this@ValueSetComposeIncludeConceptDesignationSurrogate.modifierExtension
          ?: emptyList(),
      language =
          this@ValueSetComposeIncludeConceptDesignationSurrogate.language?.let{ Enumeration.of(CommonLanguages.fromCode(it),
        _language)},
      use = this@ValueSetComposeIncludeConceptDesignationSurrogate.use,
      value = dev.ohs.fhir.model.r4.String.of(this@ValueSetComposeIncludeConceptDesignationSurrogate.value,
        _value)!!,
    )

  public companion object {
    // Empty extension lists become null here, and toModel turns null back into an empty list, so a
    // round trip keeps them empty.
    public fun fromModel(model: ValueSet.Compose.Include.Concept.Designation):
        ValueSetComposeIncludeConceptDesignationSurrogate =
        ValueSetComposeIncludeConceptDesignationSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      language = model.language?.value?.code,
      _language = model.language?.toElement(),
      use = model.use,
      value = model.value.value,
      _value = model.value.toElement(),
    )
  }
}
