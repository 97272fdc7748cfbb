package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.ProductShelfLifeSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/** A shelf life and storage information. */
@Serializable(ProductShelfLifeSerializer::class)
data class ProductShelfLife(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    /**
     * Unique identifier for the packaged Medicinal Product.
     *
     * Allows the identifier for the packaged Medicinal Product.
     */
    val identifier: Identifier? = null,
    /**
     * This describes the shelf life, taking into account various scenarios such as shelf life of
     * the packaged Medicinal Product itself, shelf life after transformation where necessary and
     * shelf life after the first opening of a bottle, etc. The shelf life type shall be specified
     * using an appropriate controlled vocabulary The controlled term and the controlled term
     * identifier shall be specified.
     *
     * This describes the shelf life, taking into account various scenarios such as shelf life of
     * the packaged Medicinal Product itself, shelf life after transformation where necessary and
     * shelf life after the first opening of a bottle, etc. The shelf life type shall be specified
     * using an appropriate controlled vocabulary The controlled term and the controlled term
     * identifier shall be specified.
     */
    val type: CodeableConcept,
    /** The shelf life time period can be specified using a numerical value for the period of time and its unit of time measurement The unit of measurement shall be specified in accordance with ISO 11240 and the resulting terminology The symbol and the symbol identifier shall be used. */
    val period: Quantity,
    /** Special precautions for storage, if any, can be specified using an appropriate controlled vocabulary The controlled term and the controlled term identifier shall be specified. */
    val specialPrecautionsForStorage: List<CodeableConcept> = emptyList(),
) : BackboneElement() {
    /**
     * Returns the same serializer named in the Serializable annotation.
     */
    companion object {
    }

    /**
     * Type and period are constructor parameters because both are required in ProductShelfLife;
     * the remaining fields default to null or empty lists.
     */
    open class Builder(
        open var type: CodeableConcept.Builder,
        open var period: Quantity.Builder,
    ) {
        open var id: String? = null
        open var extension: MutableList<Extension.Builder> = mutableListOf()
        open var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        open var identifier: Identifier.Builder? = null
        open var specialPrecautionsForStorage: MutableList<CodeableConcept.Builder> = mutableListOf()

        /**
         * Arguments are positional, so their order must match the constructor; swapping extension
         * and modifierExtension would still compile but exchange their contents.
         */
        open fun build() =
            ProductShelfLife(
                id,
                extension.map { it.build() },
                modifierExtension.map { it.build() },
                identifier?.build(),
                type.build(),
                period.build(),
                specialPrecautionsForStorage.map { it.build() },
            )
    }

    /**
     * Type and period go to the constructor, and every other field is set afterwards.
     */
    fun toBuilder(): Builder {
        val builder =
            Builder(
                type = type.toBuilder(),
                period = period.toBuilder(),
            )
        builder.id = id
        // Each list becomes a new mutable list, so adding to or removing from the builder lists
        // leaves this instance's lists unchanged.
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        // Identifier stays null when absent rather than getting an empty builder.
        builder.identifier = identifier?.toBuilder()
        builder.specialPrecautionsForStorage = specialPrecautionsForStorage.map { it.toBuilder() }.toMutableList()
        return builder
    }
}
