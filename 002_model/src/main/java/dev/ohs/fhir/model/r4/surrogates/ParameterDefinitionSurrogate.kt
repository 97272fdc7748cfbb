/*
 * Converts between the ParameterDefinition model and a flat serializable shape in which each
 * primitive is split into a plain value field and an underscore-prefixed Element field carrying
 * that primitive's own id and extensions. toModel rejoins each pair into a typed wrapper, and
 * fromModel splits them again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ParameterDefinition
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.terminologies.FHIRAllTypes
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so keys missing from the serialized form decode
 * to null.
 */
@Serializable
public data class ParameterDefinitionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var use: String? = null,
  public var _use: Element? = null,
  public var min: Int? = null,
  public var _min: Element? = null,
  public var max: String? = null,
  public var _max: Element? = null,
  public var documentation: String? = null,
  public var _documentation: Element? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  public var profile: String? = null,
  public var _profile: Element? = null,
) {
  /**
   * Null extension becomes an empty list, and each optional primitive is rebuilt from its value
   * and Element pair. Use and type are required: a null code throws at the !! before any lookup.
   */
  public fun toModel(): ParameterDefinition =
    ParameterDefinition(
      id = id,
      extension = extension ?: emptyList(),
      name = Code.of(name, _name),
      use =
        Enumeration.of(ParameterDefinition.OperationParameterUse.fromCode(use!!), _use),
      min = dev.ohs.fhir.model.r4.Integer.of(min, _min),
      max = dev.ohs.fhir.model.r4.String.of(max, _max),
      documentation = dev.ohs.fhir.model.r4.String.of(documentation, _documentation),
      type = Enumeration.of(FHIRAllTypes.fromCode(type!!), _type),
      profile = Canonical.of(profile, _profile),
    )

  public companion object {
    // An empty extension list is stored as null, and toModel turns it back into an empty list, so
    // the pair round-trips. Absent optional wrappers leave both their value and Element fields
    // null.
    public fun fromModel(model: ParameterDefinition): ParameterDefinitionSurrogate =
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
