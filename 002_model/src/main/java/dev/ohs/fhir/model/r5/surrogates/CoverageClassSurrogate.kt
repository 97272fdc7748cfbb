/*
 * Converts a Coverage.Class model to and from a flat serializable shape. In that shape, the name's
 * primitive value and its element metadata sit in separate name and _name fields, and absent lists
 * are null rather than empty. toModel rebuilds the model from this shape, and fromModel splits a
 * model back into it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Coverage
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageClassSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var value: Identifier,
  var name: String? = null,
  var _name: Element? = null
) {
  fun toModel(): Coverage.Class {
    val id = id
    // Null lists become empty lists, so the model receives non-null lists.
    val extension = extension ?: listOf()
    val modifierExtension = modifierExtension ?: listOf()

    // The name is rebuilt by passing both the plain value and its _name element to String.of.
    return Coverage.Class(
      id = id,
      `extension` = extension,
      modifierExtension = modifierExtension,
      type = type,
      value = value,
      name =
        dev.ohs.fhir.model.r5.String.of(value = name, element = _name)
    )
  }

  companion object {
    fun fromModel(model: Coverage.Class): CoverageClassSurrogate {
      val id = model.id
      // Empty lists map to null, the reverse of toModel's null-to-empty step.
      val extension = model.extension.ifEmpty { null }
      val modifierExtension = model.modifierExtension.ifEmpty { null }
      val type = model.type
      val value = model.value
      // The name's value and its element part are split into name and _name; both are null when
      // the model has no name.
      val name = model.name?.value
      val _name = model.name?.toElement()

      return CoverageClassSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        type = type,
        value = value,
        name = name,
        _name = _name
      )
    }
  }
}
