/*
 * Converts a Subscription.FilterBy to and from a flat serializable form. Each primitive is split
 * into a raw value field and an underscore-prefixed Element field, and toModel and fromModel
 * rejoin or split each pair. Nullable lists and code strings on this side map to empty lists and
 * enum wrappers on the model side.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Subscription
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so any subset of properties can be decoded. Each
 * underscore field pairs with the plain field of the same name.
 */
@Serializable
public data class SubscriptionFilterBySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var resourceType: String? = null,
  public var _resourceType: Element? = null,
  public var filterParameter: String? = null,
  public var _filterParameter: Element? = null,
  public var comparator: String? = null,
  public var _comparator: Element? = null,
  public var modifier: String? = null,
  public var _modifier: Element? = null,
  public var value: String? = null,
  public var _value: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The filterParameter and value results are asserted
   * non-null, so toModel throws NullPointerException if String.of yields null for them. comparator
   * and modifier are built only when their code string is present, so an _comparator or _modifier
   * without a code is dropped.
   */
  public fun toModel(): Subscription.FilterBy =
    Subscription.FilterBy(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      resourceType =
        Uri.of(
          value = resourceType,
          element = _resourceType,
        ),
      filterParameter =
        dev.ohs.fhir.model.r5.String.of(
          value = filterParameter,
          element = _filterParameter,
        )!!,
      comparator =
        comparator?.let { e ->
          Enumeration.of(
            value = Subscription.SearchComparator.fromCode(e),
            element = _comparator,
          )
        },
      modifier =
        modifier?.let { e ->
          Enumeration.of(
            value = Subscription.SearchModifierCode.fromCode(e),
            element = _modifier,
          )
        },
      value =
        dev.ohs.fhir.model.r5.String.of(
          value = value,
          element = _value,
        )!!,
    )

  public companion object {
    // Empty extension lists become null, which toModel turns back into empty lists. Each enum
    // keeps only its code string, plus the Element from toElement.
    public fun fromModel(model: Subscription.FilterBy): SubscriptionFilterBySurrogate =
      SubscriptionFilterBySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        resourceType = model.resourceType?.value,
        _resourceType = model.resourceType?.toElement(),
        filterParameter = model.filterParameter.value,
        _filterParameter = model.filterParameter.toElement(),
        comparator = model.comparator?.value?.code,
        _comparator = model.comparator?.toElement(),
        modifier = model.modifier?.value?.code,
        _modifier = model.modifier?.toElement(),
        value = model.value.value,
        _value = model.value.toElement(),
      )
  }
}
