/*
 * Converts a value set expansion entry between a flat serializable form and the model type
 * ValueSet.Expansion.Contains. Each primitive field is split into a raw value plus an
 * underscore-named Element field. toModel joins each pair through the matching type's of factory,
 * and fromModel splits them back with value and toElement. Lists that are null here become empty
 * lists in the model, and empty model lists become null here. Nested entries in contains use
 * ValueSetExpansionContainsSerializer, so deeper levels of the hierarchy go through the same
 * conversion.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ValueSetComposeIncludeConceptDesignationSerializer
import dev.ohs.fhir.model.r5.serializers.ValueSetExpansionContainsPropertySerializer
import dev.ohs.fhir.model.r5.serializers.ValueSetExpansionContainsSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that lacks some members still decodes; each
 * underscore field holds the Element paired with the raw value of the same name.
 */
@Serializable
public data class ValueSetExpansionContainsSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
      null,
  public var system: String? = null,
  public var _system: Element? = null,
  @SerialName("abstract")
  public var abstract: Boolean? = null,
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
      List<
          @Serializable(with = ValueSetComposeIncludeConceptDesignationSerializer::class)
          ValueSet.Compose.Include.Concept.Designation
      >? =
      null,
  public var property:
      List<
          @Serializable(with = ValueSetExpansionContainsPropertySerializer::class)
          ValueSet.Expansion.Contains.Property
      >? =
      null,
  public var contains:
      List<@Serializable(with = ValueSetExpansionContainsSerializer::class) ValueSet.Expansion.Contains>? =
      null
) {
  /**
   * Builds the model object from this surrogate without changing it; the model's list fields
   * receive empty lists rather than null.
   */
  public fun toModel(): ValueSet.Expansion.Contains {
    val id: String? = this.id
    // A missing extension array becomes an empty list, so the model never sees null here.
    val extension: List<Extension> = this.extension ?: listOf()
    val modifierExtension: List<Extension> = this.modifierExtension ?: listOf()
    // The raw string and its Element are combined into one Uri, and the result stays nullable, so
    // either half can be present on its own.
    val system: Uri? = Uri.of(this.system, this._system)
    val abstract: dev.ohs.fhir.model.r5.Boolean? =
        dev.ohs.fhir.model.r5.Boolean.of(this.abstract, this._abstract)
    val inactive: dev.ohs.fhir.model.r5.Boolean? =
        dev.ohs.fhir.model.r5.Boolean.of(this.inactive, this._inactive)
    val version: dev.ohs.fhir.model.r5.String? =
        dev.ohs.fhir.model.r5.String.of(this.version, this._version)
    val code: Code? = Code.of(this.code, this._code)
    val display: dev.ohs.fhir.model.r5.String? =
        dev.ohs.fhir.model.r5.String.of(this.display, this._display)
    // Designation, property and contains follow the same rule: null turns into an empty list.
    val designation: List<ValueSet.Compose.Include.Concept.Designation> =
        this.designation ?: listOf()
    val property: List<ValueSet.Expansion.Contains.Property> = this.property ?: listOf()
    val contains: List<ValueSet.Expansion.Contains> = this.contains ?: listOf()
    return ValueSet.Expansion.Contains(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      system = system,
      abstract = abstract,
      inactive = inactive,
      version = version,
      code = code,
      display = display,
      designation = designation,
      property = property,
      contains = contains
    )
  }

  public companion object {
    /**
     * Performs the reverse of toModel and reads each model field exactly once.
     */
    public fun fromModel(model: ValueSet.Expansion.Contains): ValueSetExpansionContainsSurrogate {
      val id: String? = model.id
      // takeIf turns an empty list into null; for example, zero extensions give null instead of an
      // empty array.
      val extension: List<Extension>? = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension: List<Extension>? =
          model.modifierExtension.takeIf { it.isNotEmpty() }
      val system: String? = model.system?.value
      // The value and the Element both come from the same model field, so they stay paired; a null
      // model.system makes both null.
      val _system: Element? = model.system?.toElement()
      val abstract: Boolean? = model.abstract?.value
      val _abstract: Element? = model.abstract?.toElement()
      val inactive: Boolean? = model.inactive?.value
      val _inactive: Element? = model.inactive?.toElement()
      val version: String? = model.version?.value
      val _version: Element? = model.version?.toElement()
      val code: String? = model.code?.value
      val _code: Element? = model.code?.toElement()
      val display: String? = model.display?.value
      val _display: Element? = model.display?.toElement()
      val designation: List<ValueSet.Compose.Include.Concept.Designation>? =
          model.designation.takeIf { it.isNotEmpty() }
      val property: List<ValueSet.Expansion.Contains.Property>? =
          model.property.takeIf { it.isNotEmpty() }
      // Nested entries are kept as model objects here; their serializer converts each child when
      // the surrogate is encoded.
      val contains: List<ValueSet.Expansion.Contains>? = model.contains.takeIf { it.isNotEmpty() }
      return ValueSetExpansionContainsSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        system = system,
        _system = _system,
        abstract = abstract,
        _abstract = _abstract,
        inactive = inactive,
        _inactive = _inactive,
        version = version,
        _version = _version,
        code = code,
        _code = _code,
        display = display,
        _display = _display,
        designation = designation,
        property = property,
        contains = contains
      )
    }
  }
}
