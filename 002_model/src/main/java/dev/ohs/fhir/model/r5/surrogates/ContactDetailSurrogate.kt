/*
 * Converts between the ContactDetail model and a flat serializable form that carries the name as
 * two fields: the primitive value in name and its element data in _name. toModel builds the model
 * from the surrogate, and the companion's fromModel does the reverse, with each side mapping the
 * other's empty or missing lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * KotlinX Serialization surrogate for [ContactDetail].
 *
 * This class provides a complete nullable representation of the ContactDetail data model,
 * supporting both the extracted primitive value and its [Element] as extensions (._name).
 */
@Serializable
public data class ContactDetailSurrogate(
  public var id: kotlin.String? = null,
  public var extension:
    kotlin.collections.List<
      @Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r5.Extension
    >? =
    null,
  public var name: kotlin.String? = null,
  public var _name: dev.ohs.fhir.model.r5.Element? = null,
  public var telecom:
    kotlin.collections.List<
      @Serializable(with = ContactPointSerializer::class) dev.ohs.fhir.model.r5.ContactPoint
    >? =
    null,
) {
  /**
   * Null extension or telecom lists become empty lists. String.of receives both name and _name to
   * build the model's single name value.
   */
  public fun toModel(): dev.ohs.fhir.model.r5.ContactDetail =
    dev.ohs.fhir.model.r5.ContactDetail(
      id = id,
      extension = extension ?: emptyList(),
      name =
        dev.ohs.fhir.model.r5.String.of(
          name,
          this@ContactDetailSurrogate._name,
        ),
      telecom = telecom ?: emptyList(),
    )

  public companion object {
    // Empty lists become null, so a model with no telecom yields telecom = null. A null model.name
    // leaves both name and _name null.
    public fun fromModel(model: dev.ohs.fhir.model.r5.ContactDetail): ContactDetailSurrogate =
      ContactDetailSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        telecom = model.telecom.takeIf { it.isNotEmpty() },
      )
  }
}
