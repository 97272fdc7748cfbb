/*
 * Converts between the Group model and a flat serializable form that follows FHIR's JSON layout,
 * where each primitive is split into a raw value field and an underscore-prefixed Element field.
 * toModel rebuilds the typed primitives from those pairs and turns absent lists into empty lists.
 * fromModel does the reverse: it splits each primitive into its two fields and writes empty lists
 * as null. The two methods form a round trip, so a field added to one must also be added to the
 * other.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Group
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable var that defaults to null, so a decoder can build an instance from
 * any subset of keys. Required fields are checked only later, in toModel.
 */
@Serializable
internal data class GroupSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var active: kotlin.Boolean? = null,
  var _active: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var actual: kotlin.Boolean? = null,
  var _actual: Element? = null,
  var code: CodeableConcept? = null,
  var name: String? = null,
  var _name: Element? = null,
  var quantity: Int? = null,
  var _quantity: Element? = null,
  var managingEntity: Reference? = null,
  var characteristic: List<Group.Characteristic>? = null,
  var member: List<Group.Member>? = null
) {
  /**
   * Primitives are rebuilt from each value and Element pair through the matching of factory. Here
   * type and actual are required. type!! throws NullPointerException when the type key is absent,
   * and the Boolean built for actual is asserted non-null with !!.
   */
  fun toModel(): Group {
    return Group(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      active = dev.ohs.fhir.model.r4.Boolean.of(active, _active),
      type = Enumeration.of<Group.GroupType>(Group.GroupType.fromCode(type!!), _type),
      actual = dev.ohs.fhir.model.r4.Boolean.of(actual, _actual)!!,
      code = code,
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      quantity = UnsignedInt.of(quantity, _quantity),
      managingEntity = managingEntity,
      characteristic = characteristic ?: emptyList(),
      member = member ?: emptyList()
    )
  }

  companion object {
    /**
     * An empty model list becomes null here and comes back as an empty list in toModel. For
     * example, a Group whose member list is empty is written with member = null and read back with
     * member = emptyList(), so the round trip keeps the list empty.
     */
    fun fromModel(model: Group): GroupSurrogate {
      return GroupSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { it.isNotEmpty() },
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        active = model.active?.value,
        _active = model.active?.toElement(),
        type = model.type.value?.code,
        _type = model.type.toElement(),
        actual = model.actual.value,
        _actual = model.actual.toElement(),
        code = model.code,
        name = model.name?.value,
        _name = model.name?.toElement(),
        quantity = model.quantity?.value,
        _quantity = model.quantity?.toElement(),
        managingEntity = model.managingEntity,
        characteristic = model.characteristic.takeIf { it.isNotEmpty() },
        member = model.member.takeIf { it.isNotEmpty() }
      )
    }
  }
}
