/*
 * Serializes ImagingSelection.Instance.ImageRegion2D by routing it through
 * ImagingSelectionInstanceImageRegion2DSurrogate. serialize builds the surrogate from the model
 * and delegates, while deserialize decodes the surrogate and converts it back with toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ImagingSelection
import dev.ohs.fhir.model.r5.surrogates.ImagingSelectionInstanceImageRegion2DSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ImagingSelectionInstanceImageRegion2DSerializer : KSerializer<ImagingSelection.Instance.ImageRegion2D> {
	internal val surrogateSerializer: KSerializer<ImagingSelectionInstanceImageRegion2DSurrogate> by lazy {
		ImagingSelectionInstanceImageRegion2DSurrogate.serializer()
	}

	@OptIn(ExperimentalSerializationApi::class)
	override val descriptor: SerialDescriptor by lazy {
		// Uses only the short name ImageRegion2D, not the nested type path, while copying the
		// surrogate's element list.
		SerialDescriptor("ImageRegion2D", surrogateSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): ImagingSelection.Instance.ImageRegion2D {
		return surrogateSerializer.deserialize(decoder).toModel()
	}

	override fun serialize(
		encoder: Encoder,
		value: ImagingSelection.Instance.ImageRegion2D,
	) {
		// Conversion happens before any encoder call, so an exception in fromModel leaves nothing
		// written.
		surrogateSerializer.serialize(encoder, ImagingSelectionInstanceImageRegion2DSurrogate.fromModel(value))
	}
}
