package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubscriptionTopic
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable form of [SubscriptionTopic.ResourceTrigger.QueryCriteria]. Primitive values are kept
 * apart from their [Element] data, which is held in the matching underscore-prefixed property.
 *
 * @property current The FHIR query applied to the current resource.
 *
 * @property extension Additional information that is not part of the basic definition of the
 * element.
 *
 * @property modifierExtension Additional information that is not part of the basic definition of
 * the element and that modifies the understanding of the element in which it is contained and/or
 * the understanding of the containing element's descendants.
 *
 * @property previous The FHIR query applied to the previous resource.
 *
 * @property resultForCreate Code of the [SubscriptionTopic.CriteriaNotExistsBehavior] for the
 * create case.
 *
 * @property requireBoth Whether both the previous and the current query must be true for the
 * trigger to occur.
 *
 * @property resultForDelete Code of the [SubscriptionTopic.CriteriaNotExistsBehavior] for the
 * delete case.
 */
@Serializable
data class SubscriptionTopicResourceTriggerQueryCriteriaSurrogate(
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
  var _requireBoth: Element? = null,
) {
  companion object {
    /**
     * Empty extension lists become null here and toModel turns null back into an empty list, so an
     * empty list survives the round trip. Each primitive is split into its value and its Element
     * data in the underscore-prefixed property.
     */
    fun fromModel(model: SubscriptionTopic.ResourceTrigger.QueryCriteria) =
      with(model) {
        SubscriptionTopicResourceTriggerQueryCriteriaSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          previous = previous?.value,
          _previous = previous?.toElement(),
          resultForCreate = resultForCreate?.value?.code,
          _resultForCreate = resultForCreate?.toElement(),
          current = current?.value,
          _current = current?.toElement(),
          resultForDelete = resultForDelete?.value?.code,
          _resultForDelete = resultForDelete?.toElement(),
          requireBoth = requireBoth?.value,
          _requireBoth = requireBoth?.toElement(),
        )
      }
  }

  /**
   * Rebuilds the model from the split form, pairing each primitive value with the Element data
   * from its underscore-prefixed property.
   */
  fun toModel() =
    with(this) {
      SubscriptionTopic.ResourceTrigger.QueryCriteria(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        previous = dev.ohs.fhir.model.r5.String.of(previous, _previous),
        resultForCreate =
          resultForCreate?.let {
            // The code string is turned back into a CriteriaNotExistsBehavior through fromCode.
            // When resultForCreate is null the whole field stays null, so any Element data in
            // _resultForCreate is dropped.
            Enumeration.of(SubscriptionTopic.CriteriaNotExistsBehavior.fromCode(it), _resultForCreate)
          },
        current = dev.ohs.fhir.model.r5.String.of(current, _current),
        resultForDelete =
          resultForDelete?.let {
            // Same rule as resultForCreate: _resultForDelete is only used when a resultForDelete
            // code is present.
            Enumeration.of(SubscriptionTopic.CriteriaNotExistsBehavior.fromCode(it), _resultForDelete)
          },
        requireBoth = dev.ohs.fhir.model.r5.Boolean.of(requireBoth, _requireBoth),
      )
    }
}
