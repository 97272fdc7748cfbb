/*
 * Mirrors Patient.Link as a flat serializable shape, splitting the link type into a plain code
 * string and a sibling _type element. toModel rebuilds the model and fromModel builds this shape
 * from one, so each undoes the other's list and enumeration handling.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Patient
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PatientLinkSurrogate(
  public var id: String? = null,
  public var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  public var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var other: Reference,
  public var type: String? = null,
  public var _type: Element? = null,
) {
  /**
   * Missing extension lists become empty lists. type!! throws when type is null, so a code must be
   * present before calling this.
   */
  public fun toModel(): Patient.Link = Patient.Link(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    other = other,
    type = Enumeration.of(Patient.LinkType.fromCode(type!!), _type)
  )

  public companion object {
    // Empty lists are stored as null. The code and the element data come from the same
    // Enumeration, so toModel can recombine them through Enumeration.of.
    public fun fromModel(model: Patient.Link): PatientLinkSurrogate = PatientLinkSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      other = model.other,
      type = model.type.value?.code,
      _type = model.type.toElement()
    )
  }
}
