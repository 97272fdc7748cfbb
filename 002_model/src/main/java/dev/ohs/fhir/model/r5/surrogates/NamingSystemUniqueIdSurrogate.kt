/*
 * Converts a NamingSystem.UniqueId to and from a flat serializable shape: each primitive is split
 * into a raw value field and an underscore-prefixed Element field. fromModel flattens the model,
 * and toModel joins each pair back together with the of() factories.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NamingSystem
import dev.ohs.fhir.model.r5.Period
import kotlinx.serialization.Serializable
import dev.ohs.fhir.model.r5.Boolean as R5Boolean
import dev.ohs.fhir.model.r5.String as R5String

@Serializable
public data class NamingSystemUniqueIdSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  public var value: String? = null,
  public var _value: Element? = null,
  public var preferred: Boolean? = null,
  public var _preferred: Element? = null,
  public var comment: String? = null,
  public var _comment: Element? = null,
  public var period: Period? = null,
  public var authoritative: Boolean? = null,
  public var _authoritative: Element? = null,
) {
  /**
   * Absent extension lists become empty lists, the inverse of fromModel. type is asserted with !!,
   * so a surrogate without a type code throws NullPointerException before fromCode runs. value's
   * wrapper is also asserted non-null, while preferred, comment and authoritative may stay null.
   */
  public fun toModel(): NamingSystem.UniqueId =
    NamingSystem.UniqueId(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type =
        Enumeration.of(
          value =
            type!!.let { value ->
              NamingSystem.NamingSystemIdentifierType.fromCode(value)
            },
          element = _type,
        ),
      value =
        R5String.of(
          value = value,
          element = _value,
        )!!,
      preferred =
        R5Boolean.of(
          value = preferred,
          element = _preferred,
        ),
      comment =
        R5String.of(
          value = comment,
          element = _comment,
        ),
      period = period,
      authoritative =
        R5Boolean.of(
          value = authoritative,
          element = _authoritative,
        ),
    )

  public companion object {
    // Empty extension lists become null, so converting back with toModel yields empty lists again.
    // type is stored as its code string, and the optional primitives use ?. so that both their
    // value and Element fields are null when the model field is null.
    public fun fromModel(model: NamingSystem.UniqueId): NamingSystemUniqueIdSurrogate =
      NamingSystemUniqueIdSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { value -> value.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { value -> value.isEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        value = model.value.value,
        _value = model.value.toElement(),
        preferred = model.preferred?.value,
        _preferred = model.preferred?.toElement(),
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
        period = model.period,
        authoritative = model.authoritative?.value,
        _authoritative = model.authoritative?.toElement(),
      )
  }
}
