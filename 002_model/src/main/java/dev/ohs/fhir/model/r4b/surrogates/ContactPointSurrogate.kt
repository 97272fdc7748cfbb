package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.PositiveInt
import kotlinx.serialization.Serializable

/**
 * Details of a Technology mediated contact point (phone, fax, email, etc.).
 */
@Serializable
internal data class ContactPointSurrogate(
  /**
   * Unique id for the element within a resource (for internal references). This may be any string
   * value that does not contain spaces.
   */
  var id: String? = null,

  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * element. To make the use of extensions safe and manageable, there is a strict set of governance
   * applied to the definition and use of extensions. Though any implementer can define an
   * extension, there is a set of requirements that SHALL be met as part of the definition of the
   * extension.
   */
  var extension: List<Extension>? = null,

  /**
   * Telecommunications form for contact point - what communications system is required to make use
   * of the contact.
   */
  var system: String? = null,

  /**
   * Extensions for system
   */
  var _system: Element? = null,

  /**
   * The actual contact point details, in a form that is meaningful to the designated communication
   * system (i.e. phone number or email address).
   */
  var `value`: String? = null,

  /**
   * Extensions for value
   */
  var _value: Element? = null,

  /**
   * Identifies the purpose for the contact point.
   */
  var use: String? = null,

  /**
   * Extensions for use
   */
  var _use: Element? = null,

  /**
   * Specifies a preferred order in which to use a set of contacts. ContactPoints with lower rank
   * values are more preferred than those with higher rank values.
   */
  var rank: Int? = null,

  /**
   * Extensions for rank
   */
  var _rank: Element? = null,

  var period: Period? = null,
) {
  /**
   * Converts the flat JSON-shaped fields back into the model. A missing extension list becomes an
   * empty list, never null. A system or use is only wrapped when its code string is present, so an
   * extension-only _system or _use with no code is dropped. Value and rank always go through their
   * of() factories, which receive both halves.
   */
  fun toModel(): ContactPoint =
    ContactPoint(
      id = id,
      extension = extension ?: listOf(),
      system = system?.let { Enumeration.of(ContactPoint.ContactPointSystem.fromCode(it), _system) },
      `value` = dev.ohs.fhir.model.r4b.String.of(`value`, _value),
      use = use?.let { Enumeration.of(ContactPoint.ContactPointUse.fromCode(it), _use) },
      rank = PositiveInt.of(rank, _rank),
      period = period,
    )

  /**
   * The JSON form splits each primitive into a plain value and an underscore-prefixed Element
   * holding its id and extensions.
   */
  companion object {
    // Splits each model primitive into that value/Element pair. An empty extension list is written
    // as null so the field can be left out, which matches toModel turning null back into an empty
    // list.
    fun fromModel(model: ContactPoint): ContactPointSurrogate =
      ContactPointSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        system = model.system?.value?.code,
        _system = model.system?.toElement(),
        `value` = model.value?.value,
        _value = model.value?.toElement(),
        use = model.use?.value?.code,
        _use = model.use?.toElement(),
        rank = model.rank?.value,
        _rank = model.rank?.toElement(),
        period = model.period,
      )
  }
}
