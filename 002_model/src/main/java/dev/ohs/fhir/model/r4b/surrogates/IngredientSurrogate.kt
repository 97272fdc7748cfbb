/*
 * Converts the Ingredient model to and from a flat record that kotlinx.serialization can encode,
 * shaped like FHIR JSON. fromModel splits each primitive wrapper into a raw value and an
 * underscore-prefixed Element, and turns empty lists into null. toModel joins each pair back
 * through the wrappers' of factories and turns null lists into empty ones.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Ingredient
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except role and substance defaults to null, so decoding needs only those two; the
 * `for` property uses the JSON key "for".
 */
@Serializable
public data class IngredientSurrogate (
  public var id: String? = null,
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var identifier: Identifier? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  @SerialName("for")
  public var `for`: List<Reference>? = null,
  public var role: CodeableConcept,
  public var function: List<CodeableConcept>? = null,
  public var allergenicIndicator: Boolean? = null,
  public var _allergenicIndicator: Element? = null,
  public var manufacturer: List<Ingredient.Manufacturer>? = null,
  public var substance: Ingredient.Substance,
) {

  /**
   * Builds each primitive from its value and its underscore Element together, so an Element is
   * kept even when its value is null. Status must be present: the !! throws NullPointerException
   * on null, and the code is mapped through PublicationStatus.fromCode before wrapping.
   */
  public fun toModel(): Ingredient = Ingredient (
    id = this.id,
    meta = this.meta,
    implicitRules = Uri.of(this.implicitRules, this._implicitRules),
    language = Code.of(this.language, this._language),
    text = this.text,
    contained = this.contained ?: emptyList(),
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    identifier = this.identifier,
    status = Enumeration.of(PublicationStatus.fromCode(this.status!!), this._status),
    `for` = this.`for` ?: emptyList(),
    role = this.role,
    function = this.function ?: emptyList(),
    allergenicIndicator = dev.ohs.fhir.model.r4b.Boolean.of(this.allergenicIndicator, this._allergenicIndicator),
    manufacturer = this.manufacturer ?: emptyList(),
    substance = this.substance,
  )
  public companion object {

    // Safe calls split optional primitives, so a null language gives null for both language and
    // _language. _status is always set from the non-null status wrapper, while status takes its
    // value's code if there is one. Example: an empty function list becomes null here, and toModel
    // turns it back into an empty list.
    public fun fromModel(model: Ingredient): IngredientSurrogate = IngredientSurrogate (
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.ifEmpty { null },
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      identifier = model.identifier,
      status = model.status.value?.code,
      _status = model.status.toElement(),
      `for` = model.`for`.ifEmpty { null },
      role = model.role,
      function = model.function.ifEmpty { null },
      allergenicIndicator = model.allergenicIndicator?.value,
      _allergenicIndicator = model.allergenicIndicator?.toElement(),
      manufacturer = model.manufacturer.ifEmpty { null },
      substance = model.substance,
    )
  }

}
