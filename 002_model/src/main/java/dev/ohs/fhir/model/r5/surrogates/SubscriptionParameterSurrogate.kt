/*
 * Converts a Subscription.Parameter to and from a flat serializable form. Each FHIR primitive is
 * split into a raw value and an Element that holds its own id and extensions. fromModel splits the
 * model's fields, and toModel joins the pairs back together.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Subscription
import kotlinx.serialization.Serializable

/**
 * Serialized form of [Subscription.Parameter], with each primitive split into its value and its
 * element part.
 */
@Serializable
internal data class SubscriptionParameterSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var value: String? = null,
  var _value: Element? = null,
) {
  /**
   * Joins each value with its matching underscore Element through String.of. If String.of returns
   * null for name or value, the !! throws.
   */
  fun toModel(): Subscription.Parameter =
    Subscription.Parameter(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name)!!,
      value = dev.ohs.fhir.model.r5.String.of(value, _value)!!,
    )

  companion object {
    // Empty extension lists are stored as null, the reverse of orEmpty in toModel. So an empty
    // list and a missing one both give the same model.
    fun fromModel(model: Subscription.Parameter): SubscriptionParameterSurrogate =
      SubscriptionParameterSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,

        _name = model.name.toElement(),
        value = model.value.value,
        _value = model.value.toElement(),
      )
  }
}
