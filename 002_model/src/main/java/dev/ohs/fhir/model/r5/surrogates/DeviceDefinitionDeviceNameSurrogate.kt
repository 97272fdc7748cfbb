/*
 * Converts between the DeviceDefinition.DeviceName model and a flat serializable form, where each
 * primitive is split into a plain value field and an underscore-prefixed Element. toModel rebuilds
 * the model after decoding, and fromModel flattens it before encoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DeviceDefinitionDeviceNameSurrogate(
	var id: String? = null,

	var extension: List<
		@Serializable(with = ExtensionSerializer::class)
		
		Extension
	>? = null,

	var modifierExtension: List<
		@Serializable(with = ExtensionSerializer::class)
		
		Extension
	>? = null,

	var name: String? = null,

	var _name: Element? = null,

	var type: String? = null,

	var _type: Element? = null,
) {
	/**
	 * Missing extension lists become empty lists. A null type throws on the !! even when _type is
	 * set, and the name throws if String.of returns null.
	 */
	public fun toModel(): DeviceDefinition.DeviceName =
		DeviceDefinition.DeviceName(
			id = this.id ,
			extension = this.extension ?: emptyList() ,
			modifierExtension = this.modifierExtension ?: emptyList() ,
			name = dev.ohs.fhir.model.r5.String.of(name, _name)!!,
			type = Enumeration.of(
				(
					DeviceDefinition.DeviceNameType.fromCode(type!!)
				) , _type) ,
		)

	public companion object {
		// Empty lists are stored as null, which toModel turns back into empty lists.
		public fun fromModel(model: DeviceDefinition.DeviceName): DeviceDefinitionDeviceNameSurrogate =
			DeviceDefinitionDeviceNameSurrogate(
				id = model.id ,
				extension = model.extension.takeIf { it.isNotEmpty() } ,
				modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() } ,
				name = model.name.value ,
				_name = model.name.toElement() ,
				type = model.type.value?.code ,
				_type = model.type.toElement() ,
			)
	}
}
