/*
 * Converts a value set concept designation between its model class and a flat serializable form
 * that splits each primitive into a raw field and an underscore-prefixed Element carrying its id
 * and extensions. toModel rebuilds the model from those pairs, and the companion's fromModel
 * splits it back apart.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.ValueSet
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.CommonLanguages
import kotlinx.serialization.Serializable

@Serializable
data class ValueSetComposeIncludeConceptDesignationSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var language: kotlin.String? = null,
  var _language: Element? = null,

  @Serializable(with = CodingSerializer::class)
  var use: Coding? = null,

  var value: kotlin.String? = null,

  var _value: Element? = null
) {

  /**
   * Null extension lists become empty lists, and the language code is mapped through
   * CommonLanguages.fromCode and rejoined with _language. The !! throws if String.of gives null
   * for value.
   */
  fun toModel(): ValueSet.Compose.Include.Concept.Designation {
    return ValueSet.Compose.Include.Concept.Designation(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      language = this.language?.let { Enumeration.of(CommonLanguages.fromCode(it), this._language) },
      use = this.use,
      value = String.of(this.value, this._value)!!
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, so a model with no extensions passes through null
     * and comes back as empty lists.
     */
    fun fromModel(
      model: ValueSet.Compose.Include.Concept.Designation
    ): ValueSetComposeIncludeConceptDesignationSurrogate {
      return ValueSetComposeIncludeConceptDesignationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        language = model.language?.value?.code,
        _language = model.language?.toElement(),
        use = model.use,
        value = model.value.value,
        _value = model.value.toElement()
      )
    }
  }
}
