/*
 * Converts a FHIR Coding to and from a flat serializable form, where each typed field is split
 * into a raw primitive plus an underscore-named Element. fromModel does the split and toModel
 * joins each pair back through the wrapper type's of factory.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [Coding].
 *
 * Flattens the typed [Uri], FHIR `String`, [Code] and FHIR `Boolean` wrappers into primitive
 * values plus underscore-prefixed [Element] fields.
 */
@Serializable
internal data class CodingSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var system: String? = null,
  var _system: Element? = null,
  var version: String? = null,
  var _version: Element? = null,
  var code: String? = null,
  var _code: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var userSelected: Boolean? = null,
  var _userSelected: Element? = null,
) {
  companion object {
    /**
     * Each wrapper is read with a safe call, so a null model field leaves both its value and its
     * underscore Element null. An empty extension list is stored as null.
     */
    fun fromModel(model: Coding): CodingSurrogate =
      CodingSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        system = model.system?.value,
        _system = model.system?.toElement(),
        version = model.version?.value,
        _version = model.version?.toElement(),
        code = model.code?.value,
        _code = model.code?.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        userSelected = model.userSelected?.value,
        _userSelected = model.userSelected?.toElement(),
      )
  }

  /**
   * A null extension becomes an empty list, so an empty list and an absent one give the same
   * model. The model String and Boolean are fully qualified because the bare names here mean
   * Kotlin's own types.
   */
  fun toModel(): Coding =
    Coding(
      id = id,
      extension = extension ?: emptyList(),
      system = Uri.of(value = system, element = _system),
      version = dev.ohs.fhir.model.r5.String.of(value = version, element = _version),
      code = Code.of(value = code, element = _code),
      display = dev.ohs.fhir.model.r5.String.of(value = display, element = _display),
      userSelected = dev.ohs.fhir.model.r5.Boolean.of(value = userSelected, element = _userSelected),
    )
}
