/*
 * Converts a FHIR ParameterDefinition between its model form and a flat serializable shape in
 * which each primitive is split into a raw value field and a matching underscore-prefixed Element
 * field. toModel pairs each value with its Element to rebuild the typed wrappers, and fromModel
 * splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ParameterDefinition
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.FHIRAllTypes

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input deserialize without error.
 */
@Serializable
data class ParameterDefinitionSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val name: String? = null,
  val _name: Element? = null,
  val use: String? = null,
  val _use: Element? = null,
  val min: Int? = null,
  val _min: Element? = null,
  val max: String? = null,
  val _max: Element? = null,
  val documentation: String? = null,
  val _documentation: Element? = null,
  val type: String? = null,
  val _type: Element? = null,
  val profile: String? = null,
  val _profile: Element? = null,
) {
  /**
   * A null extension list becomes an empty list. The use and type fields are required here: if
   * either is null, `!!` throws a NullPointerException before any code lookup. Optional fields
   * pass their nullable value and Element pair to the matching of factory.
   */
  fun toModel(): ParameterDefinition =
      ParameterDefinition(
          id = id,
          extension = extension ?: listOf(),
          name = Code.of(name, _name),
          use =
              Enumeration.of(
                  use!!.let { ParameterDefinition.OperationParameterUse.fromCode(it) },
                  _use,
              ),
          min = dev.ohs.fhir.model.r4b.Integer.of(min, _min),
          max = dev.ohs.fhir.model.r4b.String.of(max, _max),
          documentation = dev.ohs.fhir.model.r4b.String.of(documentation, _documentation),
          type = Enumeration.of(type!!.let { FHIRAllTypes.fromCode(it) }, _type),
          profile = Canonical.of(profile, _profile),
      )

  companion object {
    // An empty extension list maps to null, the reverse of the listOf() default in toModel. An
    // absent optional primitive yields null for both its value and its Element.
    fun fromModel(model: ParameterDefinition): ParameterDefinitionSurrogate =
        ParameterDefinitionSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            name = model.name?.value,
            _name = model.name?.toElement(),
            use = model.use.value?.code,
            _use = model.use.toElement(),
            min = model.min?.value,
            _min = model.min?.toElement(),
            max = model.max?.value,
            _max = model.max?.toElement(),
            documentation = model.documentation?.value,
            _documentation = model.documentation?.toElement(),
            type = model.type.value?.code,
            _type = model.type.toElement(),
            profile = model.profile?.value,
            _profile = model.profile?.toElement(),
        )
  }
}
