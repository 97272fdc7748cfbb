/*
 * Converts a Group resource to and from a flat, serializable form, and back. In that form each
 * primitive is split into a plain Kotlin value field and a same-named, underscore-prefixed Element
 * field. fromModel takes the value and toElement() from each wrapped primitive and turns empty
 * lists into null. toModel pairs each value with its element through the matching type's of
 * factory and turns null lists back into empty lists. Nested types such as Meta, Narrative,
 * Reference and the Group's Characteristic and Member entries pass through unchanged.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Group
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization reads and writes these fields, so every field defaults to null and a
 * missing property decodes without error.
 */
@Serializable
data class GroupSurrogate(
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
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var quantity: Int? = null,
  var _quantity: Element? = null,
  var managingEntity: Reference? = null,
  var characteristic: List<Group.Characteristic>? = null,
  var member: List<Group.Member>? = null,
) {
  /**
   * type must be non-null here, or the !! throws a NullPointerException. The result of Boolean.of
   * for actual is also forced with !!, since the model needs a non-null actual. Other primitives
   * stay nullable.
   */
  fun toModel(): Group {
    return Group(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained ?: emptyList(),
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      identifier = this.identifier ?: emptyList(),
      active = dev.ohs.fhir.model.r4b.Boolean.of(this.active, this._active),
      type = Enumeration.of(dev.ohs.fhir.model.r4b.Group.GroupType.fromCode(this.type!!),
          this._type),
      actual = dev.ohs.fhir.model.r4b.Boolean.of(this.actual, this._actual)!!,
      code = this.code,
      name = dev.ohs.fhir.model.r4b.String.of(this.name, this._name),
      quantity = UnsignedInt.of(this.quantity, this._quantity),
      managingEntity = this.managingEntity,
      characteristic = this.characteristic ?: emptyList(),
      member = this.member ?: emptyList(),
    )
  }

  companion object {
    /**
     * type and actual are read without safe calls because the model holds them as non-null. Every
     * list goes through takeIf, so an empty list becomes null: an identifier of emptyList() is
     * stored as null, and toModel restores it as emptyList().
     */
    fun fromModel(model: Group): GroupSurrogate {
      return GroupSurrogate(
        id =  model.id,
        meta =  model.meta ,
        implicitRules =  model.implicitRules?.value,
        _implicitRules =  model.implicitRules?.toElement(),
        language =  model.language?.value,
        _language =  model.language?.toElement(),
        text =  model.text ,
        contained = model.contained.takeIf { it.isNotEmpty() },
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        active =  model.active?.value,
        _active =  model.active?.toElement(),
        type =  model.type.value?.code,
        _type =  model.type.toElement(),
        actual =  model.actual.value,
        _actual =  model.actual.toElement(),
        code =  model.code ,
        name =  model.name?.value,
        _name =  model.name?.toElement(),
        quantity =  model.quantity?.value,
        _quantity =  model.quantity?.toElement(),
        managingEntity =  model.managingEntity ,
        characteristic = model.characteristic.takeIf { it.isNotEmpty() },
        member = model.member.takeIf { it.isNotEmpty() },
      )
    }
  }
}
