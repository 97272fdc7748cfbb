package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A reference to a resource (by instance), or instead, a reference to a concept defined in a terminology or ontology
 * (by class).
 *
 * @param reference A reference to a resource (by instance).
 */
@Serializable(with = CodeableReferenceSerializer::class)
public data class CodeableReference(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    public val concept: CodeableConcept? = null,
    public val reference: Reference? = null
) : Element() {
    /**
     * Each list is mapped into a new mutable list, so adding or removing builder entries never
     * changes this instance.
     */
    public open fun toBuilder(): Builder = Builder().also {
        it.id = this.id
        it.extension = this.extension.map { item -> item.toBuilder() }.toMutableList()
        // Both concept and reference may be null, and each stays null in the builder when absent.
        it.concept = this.concept?.toBuilder()
        it.reference = this.reference?.toBuilder()
    }

    public companion object {
    }

    public open class Builder {
        public open var id: kotlin.String? = null

        public open var extension: MutableList<Extension.Builder> = mutableListOf()

        public open var concept: CodeableConcept.Builder? = null

        public open var reference: Reference.Builder? = null

        /**
         * This accepts any combination of concept and reference, and calls build() on every child
         * again on each call.
         */
        public open fun build(): CodeableReference = CodeableReference(
            id = this.id,
            extension = this.extension.map { it.build() },
            concept = this.concept?.build(),
            reference = this.reference?.build()
        )
    }
}
