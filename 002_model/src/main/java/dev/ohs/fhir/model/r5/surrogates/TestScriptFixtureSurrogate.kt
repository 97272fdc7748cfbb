/*
 * Converts a test script fixture between a flat serializable form and the model
 * TestScript.Fixture, with each boolean split into a plain value and an underscore-prefixed
 * Element, as FHIR JSON carries primitives. toModel joins the pairs back together and fromModel
 * splits them again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TestScriptFixtureSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var autocreate: Boolean? = null,
    public var _autocreate: Element? = null,
    public var autodelete: Boolean? = null,
    public var _autodelete: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    public var resource: Reference? = null,
) {



    /**
     * Null lists become empty lists. The !! throws if Boolean.of returns null for a value/element
     * pair, so the fixture is never built without autocreate or autodelete.
     */
    public fun toModel(): TestScript.Fixture = TestScript.Fixture(
        id = id,
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        autocreate = dev.ohs.fhir.model.r5.Boolean.of(autocreate, _autocreate)!!,
        autodelete = dev.ohs.fhir.model.r5.Boolean.of(autodelete, _autodelete)!!,
        resource = resource,
    )

    public companion object {
        // Empty extension lists become null, the reverse of toModel. Each boolean is split into
        // its value and toElement() so that its id and extensions travel separately.
        public fun fromModel(model: TestScript.Fixture): TestScriptFixtureSurrogate = TestScriptFixtureSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            autocreate = model.autocreate.value,
            _autocreate = model.autocreate.toElement(),
            autodelete = model.autodelete.value,
            _autodelete = model.autodelete.toElement(),
            resource = model.resource,
        )
    }
}
