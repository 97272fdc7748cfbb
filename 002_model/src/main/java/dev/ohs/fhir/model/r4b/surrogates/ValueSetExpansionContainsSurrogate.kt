/*
 * Holds a flat, serializable form of a ValueSet expansion contains entry, where each primitive is
 * split into a raw value field and an underscore-prefixed Element field. toModel rebuilds the
 * model type by pairing each value with its Element through the matching type's of factory.
 * fromModel reverses that, splitting each primitive into value and Element. Nested contains
 * entries use ValueSetExpansionContainsSerializer, so the structure recurses through this
 * surrogate.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.ValueSet
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ValueSetComposeIncludeConceptDesignationSerializer
import dev.ohs.fhir.model.r4b.serializers.ValueSetExpansionContainsSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so kotlinx.serialization treats each as
 * optional and input missing any of them still decodes.
 */
@Serializable
public data class ValueSetExpansionContainsSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var system: String? = null,
  public var _system: Element? = null,
  public var `abstract`: Boolean? = null,
  public var _abstract: Element? = null,
  public var inactive: Boolean? = null,
  public var _inactive: Element? = null,
  public var version: String? = null,
  public var _version: Element? = null,
  public var code: String? = null,
  public var _code: Element? = null,
  public var display: String? = null,
  public var _display: Element? = null,
  public var designation:
      List<@Serializable(with = ValueSetComposeIncludeConceptDesignationSerializer::class) ValueSet.Compose.Include.Concept.Designation>? =
      null,
  public var contains:
      List<@Serializable(with = ValueSetExpansionContainsSerializer::class) ValueSet.Expansion.Contains>? = null,
) {
  /**
   * Null lists become empty lists, so the model's list properties are never null. A round trip of
   * an empty designation list goes from empty to null in fromModel and back to empty here.
   */
  public fun toModel(): ValueSet.Expansion.Contains = ValueSet.Expansion.Contains(
      id = id,
      extension = extension ?: listOf<Extension>(),
      modifierExtension = modifierExtension ?: listOf<Extension>(),
      system = Uri.of(system, _system),
      `abstract` = dev.ohs.fhir.model.r4b.Boolean.of(`abstract`, _abstract),
      inactive = dev.ohs.fhir.model.r4b.Boolean.of(inactive, _inactive),
      version = dev.ohs.fhir.model.r4b.String.of(version, _version),
      code = Code.of(code, _code),
      display = dev.ohs.fhir.model.r4b.String.of(display, _display),
      designation = designation ?: listOf<ValueSet.Compose.Include.Concept.Designation>(),
      contains = contains ?: listOf<ValueSet.Expansion.Contains>(),
    )

  public companion object {
    // takeIf turns each empty list into null. Each value and its Element come from the same
    // primitive, so a null primitive leaves both fields null.
    public fun fromModel(model: ValueSet.Expansion.Contains): ValueSetExpansionContainsSurrogate =
        ValueSetExpansionContainsSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      system = model.system?.value,
      _system = model.system?.toElement(),
      `abstract` = model.`abstract`?.value,
      _abstract = model.`abstract`?.toElement(),
      inactive = model.inactive?.value,
      _inactive = model.inactive?.toElement(),
      version = model.version?.value,
      _version = model.version?.toElement(),
      code = model.code?.value,
      _code = model.code?.toElement(),
      display = model.display?.value,
      _display = model.display?.toElement(),
      designation = model.designation.takeIf { it.isNotEmpty() },
      contains = model.contains.takeIf { it.isNotEmpty() },
    )
  }
}
