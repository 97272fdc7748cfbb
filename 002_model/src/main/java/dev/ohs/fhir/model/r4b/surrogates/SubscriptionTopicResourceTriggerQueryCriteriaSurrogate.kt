/*
 * Converts a SubscriptionTopic.ResourceTrigger.QueryCriteria to and from a flat serializable form
 * in which each primitive's value and its Element metadata sit in paired fields, the plain one
 * holding the value and the underscore-prefixed one the metadata. toModel rebuilds the model from
 * these pairs, and fromModel splits a model back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.SubscriptionTopic
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubscriptionTopicResourceTriggerQueryCriteriaSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var previous: String? = null,
  var _previous: Element? = null,
  var resultForCreate: String? = null,
  var _resultForCreate: Element? = null,
  var current: String? = null,
  var _current: Element? = null,
  var resultForDelete: String? = null,
  var _resultForDelete: Element? = null,
  var requireBoth: Boolean? = null,
  var _requireBoth: Element? = null
) {

  /**
   * Null extension lists become empty lists, so the model never sees null there.
   */
  fun toModel() =
    SubscriptionTopic.ResourceTrigger.QueryCriteria(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      previous = dev.ohs.fhir.model.r4b.String.of(previous, _previous),
      resultForCreate =
        resultForCreate?.let {
          // The enum is built only when the code string is present, so a _resultForCreate with no
          // resultForCreate is dropped and the field becomes null.
          Enumeration.of(
            SubscriptionTopic.CriteriaNotExistsBehavior.fromCode(it),
            _resultForCreate
          )
        },
      current = dev.ohs.fhir.model.r4b.String.of(current, _current),
      resultForDelete =
        resultForDelete?.let {
          // This follows the same rule as resultForCreate: without a resultForDelete code,
          // _resultForDelete is ignored.
          Enumeration.of(
            SubscriptionTopic.CriteriaNotExistsBehavior.fromCode(it),
            _resultForDelete
          )
        },
      requireBoth = dev.ohs.fhir.model.r4b.Boolean.of(requireBoth, _requireBoth)
    )

  companion object {
    // Empty extension lists are stored as null, and toModel turns null back into an empty list, so
    // an empty list survives the round trip.
    fun fromModel(model: SubscriptionTopic.ResourceTrigger.QueryCriteria) =
      SubscriptionTopicResourceTriggerQueryCriteriaSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        previous = model.previous?.value,
        _previous = model.previous?.toElement(),
        resultForCreate = model.resultForCreate?.value?.code,
        _resultForCreate = model.resultForCreate?.toElement(),
        current = model.current?.value,
        _current = model.current?.toElement(),
        resultForDelete = model.resultForDelete?.value?.code,
        _resultForDelete = model.resultForDelete?.toElement(),
        requireBoth = model.requireBoth?.value,
        _requireBoth = model.requireBoth?.toElement()
      )
  }
}
