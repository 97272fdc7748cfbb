/*
 * Converts a FHIR R5 Group between its domain model and a flat shape that kotlinx.serialization
 * can encode. Each primitive field is split into a raw value plus an underscore-named Element
 * companion, as FHIR JSON does, and every list stays nullable. fromModel builds the surrogate from
 * a Group, and toModel rebuilds a Group from a decoded surrogate. A full round trip therefore runs
 * fromModel, serialize, deserialize, toModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Group
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.GroupCharacteristicSerializer
import dev.ohs.fhir.model.r5.serializers.GroupMemberSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so the decoder can leave out any key. Nested types use the
 * serializers named in their annotations. In list properties the annotation sits on the element
 * type, so each item in the list is encoded with that serializer.
 */
@Serializable internal data class GroupSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var active: Boolean? = null,
  var _active: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var membership: String? = null,
  var _membership: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var quantity: Int? = null,
  var _quantity: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var managingEntity: Reference? = null,
  var characteristic:
    List<@Serializable(with = GroupCharacteristicSerializer::class) Group.Characteristic>? =
    null,
  var member: List<@Serializable(with = GroupMemberSerializer::class) Group.Member>? = null,
) {

  /**
   * Each value/Element pair is merged back through the matching of factory, and null lists become
   * empty lists. type and membership are forced with !!, so a surrogate missing either one throws
   * NullPointerException before any Group is built. Their codes pass through fromCode and are then
   * wrapped in an Enumeration together with their Element.
   */
  fun toModel() =
    Group(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      active = dev.ohs.fhir.model.r5.Boolean.of(active, _active),
      type = Enumeration.of(Group.GroupType.fromCode(type!!), _type),
      membership = Enumeration.of(Group.GroupMembershipBasis.fromCode(membership!!), _membership),
      code = code,
      name = dev.ohs.fhir.model.r5.String.of(name, _name),
      description = Markdown.of(description, _description),
      quantity = UnsignedInt.of(quantity, _quantity),
      managingEntity = managingEntity,
      characteristic = characteristic.orEmpty(),
      member = member.orEmpty(),
    )

  companion object {

    // Splits each primitive into its value and its toElement() result, and both halves stay null
    // when an optional field is absent. type and membership are read with no null check on the
    // field itself, only on its value. Empty lists become null, so an empty list and a missing one
    // give equal surrogates, and toModel turns both back into empty lists. For example, a Group
    // with no identifiers yields identifier = null, and toModel then returns identifier =
    // emptyList().
    fun fromModel(model: Group) =
      GroupSurrogate(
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
        membership = model.membership.value?.code,
        _membership = model.membership.toElement(),
        code = model.code,
        name = model.name?.value,
        _name = model.name?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        quantity = model.quantity?.value,
        _quantity = model.quantity?.toElement(),
        managingEntity = model.managingEntity,
        characteristic = model.characteristic.takeIf { it.isNotEmpty() },
        member = model.member.takeIf { it.isNotEmpty() },
      )
  }
}
