/*
 * Converts a DocumentReference.RelatesTo to and from a flat serializable form that stores the
 * relationship code as a plain string in code and its element data in _code. toModel rebuilds the
 * model and fromModel flattens it, turning empty extension lists into null and null back into
 * empty.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DocumentReference
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DocumentReferenceRelatesToSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  var code: String? = null,
  var _code: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var target: Reference,
) {
  /**
   * Requires code to be present: a null code throws here before fromCode runs.
   */
  fun toModel() =
    DocumentReference.RelatesTo(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Enumeration.of(DocumentReference.DocumentRelationshipType.fromCode(code!!), _code),
      target = target,
    )

  companion object {
    // The code string and its element data come from the same Enumeration, so they round-trip
    // together.
    fun fromModel(model: DocumentReference.RelatesTo) =
      DocumentReferenceRelatesToSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code.value?.code,
        _code = model.code.toElement(),
        target = model.target,
      )
  }
}
