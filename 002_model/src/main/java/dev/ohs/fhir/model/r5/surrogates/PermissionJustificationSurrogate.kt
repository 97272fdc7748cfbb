/*
 * Serializable mirror of Permission.Justification that kotlinx.serialization encodes field by
 * field, each list element going through its own serializer; toModel and fromModel convert between
 * the two in either direction.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Permission
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PermissionJustificationSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension,
    >? = null,
  var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension,
    >? = null,
  var basis: List<
    @Serializable(with = CodeableConceptSerializer::class)
    CodeableConcept,
    >? = null,
  var evidence: List<
    @Serializable(with = ReferenceSerializer::class)
    Reference,
    >? = null,
) {
  /**
   * A missing list becomes empty, so the model never holds null lists; for example, input without
   * basis gives basis = emptyList().
   */
  fun toModel(): Permission.Justification {
    return Permission.Justification(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      basis = basis.orEmpty(),
      evidence = evidence.orEmpty(),
    )
  }

  companion object {
    /**
     * Empty lists turn into null here, the inverse of toModel, so an empty model list and an
     * absent field round-trip to the same value.
     */
    fun fromModel(model: Permission.Justification): PermissionJustificationSurrogate {
      return with(model) {
        PermissionJustificationSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          basis = basis.takeIf { it.isNotEmpty() },
          evidence = evidence.takeIf { it.isNotEmpty() },
        )
      }
    }
  }
}
