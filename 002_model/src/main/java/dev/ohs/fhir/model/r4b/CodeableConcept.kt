package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A concept that may be defined by a formal reference to a terminology or ontology or may be provided by text.
 *
 * @param text Plain text representation of the concept.
 */
@Serializable(with = CodeableConceptSerializer::class)
public data class CodeableConcept(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    public val coding: List<Coding> = listOf(),
    public val text: String? = null
) : Element() {
    /**
     * Each list is mapped into a new mutable list, so adding or removing entries on the builder
     * leaves this instance's lists unchanged.
     */
    public open fun toBuilder(): Builder = Builder().also {
        it.id = this.id
        it.extension = this.extension.map { item -> item.toBuilder() }.toMutableList()
        it.coding = this.coding.map { item -> item.toBuilder() }.toMutableList()
        // This text is the package's own String type, not kotlin.String, so it has a builder; a
        // null text stays null.
        it.text = this.text?.toBuilder()
    }

    public companion object {
    }

    public open class Builder {
        public open var id: kotlin.String? = null

        public open var extension: MutableList<Extension.Builder> = mutableListOf()

        public open var coding: MutableList<Coding.Builder> = mutableListOf()

        public open var text: String.Builder? = null

        public open fun build(): CodeableConcept = CodeableConcept(
            id = this.id,
            extension = this.extension.map { it.build() },
            coding = this.coding.map { it.build() },
            text = this.text?.build()
        )
    }
}
