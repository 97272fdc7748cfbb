/*
 * Converts a Permission.Rule to and from a flat serializable record and back. The record holds
 * each list field as nullable and splits the rule's type into a plain code string and a separate
 * Element. fromModel builds the record from the model, and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Permission
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PermissionRuleActivitySerializer
import dev.ohs.fhir.model.r5.serializers.PermissionRuleDataSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PermissionRuleSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var data: List<@Serializable(with = PermissionRuleDataSerializer::class) Permission.Rule.Data>? = null,
  var activity:
    List<@Serializable(with = PermissionRuleActivitySerializer::class) Permission.Rule.Activity>? =
    null,
  var limit: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  companion object {
    /**
     * Empty lists become null. The type enumeration is split in two: its code goes into type and
     * its element data goes into _type.
     */
    fun fromModel(model: Permission.Rule): PermissionRuleSurrogate {
      return PermissionRuleSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        data = model.data.ifEmpty { null },
        activity = model.activity.ifEmpty { null },
        limit = model.limit.ifEmpty { null },
      )
    }
  }

  fun toModel(): Permission.Rule {
    // Null lists become empty lists again, which reverses the ifEmpty step in fromModel.
    return Permission.Rule(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type =
        type?.let {
          // Runs only when a type code exists, so a _type without a code is dropped. Unknown codes
          // go to fromCode as given.
          Enumeration.of(
            Permission.ConsentProvisionType.fromCode(it),
            _type,
          )
        },
      data = data ?: emptyList(),
      activity = activity ?: emptyList(),
      limit = limit ?: emptyList(),
    )
  }
}
