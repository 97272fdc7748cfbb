/*
 * Maps ParameterDefinition to and from a flat serializable form in which each primitive is split
 * into a plain value field and an underscore-prefixed Element field holding that primitive's extra
 * data. toModel rebuilds the model by pairing each value with its Element, and fromModel splits
 * them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ParameterDefinition
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.terminologies.FHIRTypes
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a key missing from the input decodes without
 * error.
 */
@Serializable
data class ParameterDefinitionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var use: String? = null,
  var _use: Element? = null,
  var min: Int? = null,
  var _min: Element? = null,
  var max: String? = null,
  var _max: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var profile: String? = null,
  var _profile: Element? = null,
) {
  /**
   * use and type must be set: the !! throws NullPointerException on null before fromCode runs. A
   * null extension list becomes an empty list.
   */
  fun toModel(): ParameterDefinition =
    ParameterDefinition(
      id = id,
      extension = extension ?: emptyList(),
      name = Code.of(name, _name),
      use =
        Enumeration.of(
          ParameterDefinition.OperationParameterUse.fromCode(use!!),
          _use,
        ),
      min = dev.ohs.fhir.model.r5.Integer.of(min, _min),
      max = dev.ohs.fhir.model.r5.String.of(max, _max),
      documentation = dev.ohs.fhir.model.r5.String.of(documentation, _documentation),
      type = Enumeration.of(FHIRTypes.fromCode(type!!), _type),
      profile = Canonical.of(profile, _profile),
    )

  companion object {
    // An empty extension list is turned into null, which toModel reads back as an empty list. The
    // use and type codes are read through value?.code.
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
