/*
 * Converts a permission rule's data resource between its model type and a flat serializable form.
 * The meaning enumeration is split into a code string plus a separate `_meaning` element, and
 * empty extension lists are stored as null. `toModel` rebuilds the model from these fields, and
 * `fromModel` produces them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Permission
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PermissionRuleDataResourceSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  var meaning: String? = null,
  var _meaning: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var reference: Reference,
) {
  /**
   * Null extension lists become empty lists. `meaning` is force-unwrapped, so a surrogate without
   * a meaning code throws NullPointerException.
   */
  fun toModel(): Permission.Rule.Data.Resource {
    return Permission.Rule.Data.Resource(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      meaning =
        Enumeration.of(Permission.ConsentDataMeaning.fromCode(meaning!!), _meaning),
      reference = reference,
    )
  }

  companion object {
    /**
     * Empty lists map to null and `toModel` maps null back to empty, so a round trip keeps empty
     * extension lists empty.
     */
    fun fromModel(model: Permission.Rule.Data.Resource):
      PermissionRuleDataResourceSurrogate {
      return PermissionRuleDataResourceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        meaning = model.meaning.value?.code,
        _meaning = model.meaning.toElement(),
        reference = model.reference,
      )
    }
  }
}
