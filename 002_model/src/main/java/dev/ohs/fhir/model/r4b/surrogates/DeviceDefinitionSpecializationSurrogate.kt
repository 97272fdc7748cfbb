package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DeviceDefinition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/** The capabilities supported on a device, the standards to which the device conforms for a
 * particular purpose, and used for the communication.
 *
 * @param id
 * Unique id for the element within a resource (for internal references). This may be any string
 * value that does not contain spaces.
 *
 * @param extension
 * May be used to represent additional information that is not part of the basic definition of the
 * element. To make the use of extensions safe and manageable, there is a strict set of governance
 * applied to the definition and use of extensions. Though any implementer can define an extension,
 * there is a set of requirements that SHALL be met as part of the definition of the extension.
 *
 * @param modifierExtension
 * May be used to represent additional information that is not part of the basic definition of the
 * element and that modifies the understanding of the element in which it is contained and/or the
 * understanding of the containing element's descendants. Usually modifier elements provide
 * negation or qualification. To make the use of extensions safe and manageable, there is a strict
 * set of governance applied to the definition and use of extensions. Though any implementer can
 * define an extension, there is a set of requirements that SHALL be met as part of the definition
 * of the extension. Applications processing a resource are required to check for modifier
 * extensions.
 *
 * Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource
 * (including cannot change the meaning of modifierExtension itself).
 *
 * @param systemType
 * The standard that is used to operate and communicate.
 *
 * @param version
 * The version of the standard that is used to operate and communicate.
 */
@Serializable
data class DeviceDefinitionSpecializationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var systemType: String? = null,
    var _systemType: Element? = null,
    var version: String? = null,
    var _version: Element? = null,
) {
  /**
   * The !! throws if String.of returns null, so systemType must carry a value or an element here;
   * version has no such check and may stay null. Absent extension lists become empty lists, so the
   * model never holds null lists.
   */
  fun toModel(): DeviceDefinition.Specialization =
      DeviceDefinition.Specialization(
          id = id,
          extension = this.extension ?: listOf(),
          modifierExtension = this.modifierExtension ?: listOf(),
          systemType = dev.ohs.fhir.model.r4b.String.of(systemType, _systemType)!!,
          version = dev.ohs.fhir.model.r4b.String.of(version, _version),
      )

  companion object {
    // Empty extension lists are written back as null, so after a round trip absent and empty lists
    // look the same. Each primitive is split in two: the value goes into the plain field, and its
    // element data goes into the underscore field, as in FHIR JSON. A null version leaves both
    // version fields null.
    fun fromModel(model: DeviceDefinition.Specialization): DeviceDefinitionSpecializationSurrogate =
        DeviceDefinitionSpecializationSurrogate(
            id = model.id,
            extension = if (model.extension.isNotEmpty()) model.extension else null,
            modifierExtension =
                if (model.modifierExtension.isNotEmpty()) model.modifierExtension else null,
            systemType = model.systemType.value,
            _systemType = model.systemType.toElement(),
            version = model.version?.value,
            _version = model.version?.toElement(),
        )
  }
}
