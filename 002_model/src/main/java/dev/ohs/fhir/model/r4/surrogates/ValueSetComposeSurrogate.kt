/*
 * Converts a value set's compose element between its JSON-shaped form and the ValueSet.Compose
 * model, in both directions. Each primitive is split into a plain value plus an
 * underscore-prefixed Element; toModel joins each pair through Date.of or Boolean.of, and
 * fromModel splits them again. Lists that are absent here become empty lists in the model, and
 * empty model lists become null here.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.ValueSet
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ValueSetComposeIncludeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ValueSetComposeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var lockedDate: String? = null,
  var _lockedDate: Element? = null,
  var inactive: Boolean? = null,
  var _inactive: Element? = null,
  var include:
    List<@Serializable(with = ValueSetComposeIncludeSerializer::class) ValueSet.Compose.Include>? =
    null,
  var exclude:
    List<@Serializable(with = ValueSetComposeIncludeSerializer::class) ValueSet.Compose.Include>? =
    null,
) {

  fun toModel(): ValueSet.Compose {
    val id = this.id
    val extension = this.extension ?: emptyList()
    val modifierExtension = this.modifierExtension ?: emptyList()
    // The lockedDate text is parsed with FhirDate.fromString and combined with _lockedDate into
    // one model Date.
    val lockedDate = Date.of(FhirDate.fromString(this.lockedDate), this._lockedDate)
    // The model Boolean is written in full because the bare name Boolean in this class means
    // kotlin.Boolean, the type of the inactive field.
    val inactive = dev.ohs.fhir.model.r4.Boolean.of(this.inactive, this._inactive)
    val include = this.include ?: emptyList()
    val exclude = this.exclude ?: emptyList()
    return ValueSet.Compose(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      lockedDate = lockedDate,
      inactive = inactive,
      include = include,
      exclude = exclude,
    )
  }

  companion object {

    fun fromModel(model: ValueSet.Compose): ValueSetComposeSurrogate {
      val id = model.id
      // takeIf maps an empty list to null, so an absent list read by toModel becomes null again
      // here.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      // The date value is written back as text with toString.
      val lockedDate = model.lockedDate?.value?.toString()
      // toElement yields the Element that is stored separately as _lockedDate.
      val _lockedDate = model.lockedDate?.toElement()
      val inactive = model.inactive?.value
      val _inactive = model.inactive?.toElement()
      val include = model.include.takeIf { it.isNotEmpty() }
      val exclude = model.exclude.takeIf { it.isNotEmpty() }
      return ValueSetComposeSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        lockedDate = lockedDate,
        _lockedDate = _lockedDate,
        inactive = inactive,
        _inactive = _inactive,
        include = include,
        exclude = exclude,
      )
    }
  }
}
