/*
 * Holds a StructureMap rule source in the flat form used for serialization, with each primitive
 * split into a raw value field and an underscore-prefixed Element field for its id and extensions.
 * toModel joins each pair back into a typed primitive through that type's of factory, and
 * fromModel splits a model into the pair again. Decoding goes into this class and then through
 * toModel, and encoding calls fromModel first. defaultValue is never split: it passes through both
 * ways and is written by its own serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.StructureMap
import dev.ohs.fhir.model.r4.serializers.StructureMapGroupRuleSourceDefaultValueSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a decoder can build the surrogate from input that leaves out
 * any property.
 */
@Serializable
public data class StructureMapGroupRuleSourceSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var context: String? = null,
  public var _context: Element? = null,
  public var min: Int? = null,
  public var _min: Element? = null,
  public var max: String? = null,
  public var _max: Element? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  @Serializable(with = StructureMapGroupRuleSourceDefaultValueSerializer::class)
  public var defaultValue: StructureMap.Group.Rule.Source.DefaultValue? = null,
  public var element: String? = null,
  public var _element: Element? = null,
  public var listMode: String? = null,
  public var _listMode: Element? = null,
  public var variable: String? = null,
  public var _variable: Element? = null,
  public var condition: String? = null,
  public var _condition: Element? = null,
  public var check: String? = null,
  public var _check: Element? = null,
  public var logMessage: String? = null,
  public var _logMessage: Element? = null,
) {
  /**
   * Absent extension lists become empty lists, and listMode goes through fromCode only when a code
   * string is present. context is the one field forced to be non-null: if Id.of returns null for
   * its value and element, the !! throws a NullPointerException, so input without a context cannot
   * become a model.
   */
  public fun toModel(): StructureMap.Group.Rule.Source = StructureMap.Group.Rule.Source(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    context = dev.ohs.fhir.model.r4.Id.of(value = context, element = _context)!!,
    min = dev.ohs.fhir.model.r4.Integer.of(value = min, element = _min),
    max = dev.ohs.fhir.model.r4.String.of(value = max, element = _max),
    type = dev.ohs.fhir.model.r4.String.of(value = type, element = _type),
    defaultValue = defaultValue,
    element = dev.ohs.fhir.model.r4.String.of(value = element, element = _element),
    listMode = listMode?.let{dev.ohs.fhir.model.r4.Enumeration.of(value =
        StructureMap.StructureMapSourceListMode.fromCode(it), element = _listMode)},
    variable = dev.ohs.fhir.model.r4.Id.of(value = variable, element = _variable),
    condition =
        dev.ohs.fhir.model.r4.String.of(value = condition, element = _condition),
    check = dev.ohs.fhir.model.r4.String.of(value = check, element = _check),
    logMessage = dev.ohs.fhir.model.r4.String.of(value = logMessage, element = _logMessage),
  )

  public companion object {
    // Safe calls on optional primitives give null in both the value field and the Element field
    // when the primitive is missing. listMode stores the enum's code string, which fromCode reads
    // back in toModel. Empty extension lists become null, the reverse of the emptyList default in
    // toModel.
    public fun fromModel(model: StructureMap.Group.Rule.Source): StructureMapGroupRuleSourceSurrogate =
        StructureMapGroupRuleSourceSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          context = model.context.value,
          _context = model.context.toElement(),
          min = model.min?.value,
          _min = model.min?.toElement(),
          max = model.max?.value,
          _max = model.max?.toElement(),
          type = model.type?.value,
          _type = model.type?.toElement(),
          defaultValue = model.defaultValue,
          element = model.element?.value,
          _element = model.element?.toElement(),
          listMode = model.listMode?.value?.code,
          _listMode = model.listMode?.toElement(),
          variable = model.variable?.value,
          _variable = model.variable?.toElement(),
          condition = model.condition?.value,
          _condition = model.condition?.toElement(),
          check = model.check?.value,
          _check = model.check?.toElement(),
          logMessage = model.logMessage?.value,
          _logMessage = model.logMessage?.toElement(),
        )
  }
}
