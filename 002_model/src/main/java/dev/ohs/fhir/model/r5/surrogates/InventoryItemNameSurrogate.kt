package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InventoryItem
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [InventoryItem.Name].
 */
@Serializable
data class InventoryItemNameSurrogate(
  /**
   * Unique id for the element within a resource (for internal references). This may be any
   * string value that does not contain spaces.
   */
  var id: String? = null,

  /**
   * May be used to represent additional information that is not part of the basic definition of
   * the element. To make the use of extensions safe and manageable, there is a strict set of
   * governing applied to the definition and use of extensions. Though any implementer can define
   * an extension, there is a set of requirements that SHALL be met as part of the definition of
   * the extension.
   */
  var extension: List<Extension>? = null,

  /**
   * May be used to represent additional information that is not part of the basic definition of
   * the element and that modifies the understanding of the element in which it is contained
   * and/or the understanding of the containing element's descendants. Usually modifier elements
   * provide negation or qualification. To make the use of extensions safe and manageable, there
   * is a strict set of governing applied to the definition and use of extensions. Though any
   * implementer can define an extension, there is a set of requirements that SHALL be met as part
   * of the definition of the extension. Applications processing a resource are required to check
   * for modifier extensions.  Modifier extensions SHALL NOT change the meaning of any elements on
   * Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
   */
  var modifierExtension: List<Extension>? = null,

  /**
   * The type of name, such as a synonym, trade name, etc.
   */
  var nameType: Coding,

  /**
   * The language used to express the item name.
   */
  var language: String? = null,

  var _language: Element? = null,

  /**
   * The name or designation that the item is known by in the associated language.
   */
  var name: String? = null,

  var _name: Element? = null,
) {
  /**
   * Rebuilds the model, pairing each value with its matching underscore element.
   */
  fun toModel(): InventoryItem.Name {
    // language must be present here, since language!! throws NullPointerException when it is null,
    // before fromCode runs; the !! after String.of likewise throws when that call yields null.
    return InventoryItem.Name(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      nameType = nameType,
      language = Enumeration.of(
        InventoryItem.CommonLanguages.fromCode(language!!),
        _language,
      ),
      name = dev.ohs.fhir.model.r5.String.of(
        name,
        _name,
      )!!,
    )
  }

  companion object {
    /**
     * Each primitive is split in two: its value goes in language or name, and its id and
     * extensions go in _language or _name.
     */
    fun fromModel(model: InventoryItem.Name): InventoryItemNameSurrogate {
      // Empty extension lists become null so they are left out of the serialized form; toModel
      // turns null back into an empty list, so an empty list and a missing one round-trip the same
      // way.
      return InventoryItemNameSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        nameType = model.nameType,
        language = model.language.value?.code,
        _language = model.language.toElement(),
        name = model.name.value,
        _name = model.name.toElement(),
      )
    }
  }
}
