/*
 * Holds the shelf life and storage precautions for a medicinal product item or container, with
 * type and period required and the other fields optional or list-valued. JSON encoding and
 * decoding go through ProductShelfLifeSerializer. toBuilder turns the value and every nested
 * element into builders that can be edited. Builder.build converts those builders back into a new
 * immutable instance.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.ProductShelfLifeSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.String
import kotlin.collections.List

/**
 * The shelf-life and storage information for a medicinal product item or container can be
 * described using this class
 */
@Serializable(ProductShelfLifeSerializer::class)
data class ProductShelfLife(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val identifier: Identifier? = null,
    val type: CodeableConcept,
    val period: Quantity,
    val specialPrecautionsForStorage: List<CodeableConcept> = emptyList()
) : BackboneElement() {
    /**
     * type and period are passed to the constructor because Builder gives them no default; the
     * optional fields and lists are assigned afterwards inside apply.
     */
    fun toBuilder(): Builder = Builder(
        type = type.toBuilder(),
        period = period.toBuilder()
    ).apply {
        id = this@ProductShelfLife.id
        extension = this@ProductShelfLife.extension.map { it.toBuilder() }.toMutableList()
        modifierExtension =
            this@ProductShelfLife.modifierExtension.map { it.toBuilder() }.toMutableList()
        identifier = this@ProductShelfLife.identifier?.toBuilder()
        specialPrecautionsForStorage =
            this@ProductShelfLife.specialPrecautionsForStorage.map { it.toBuilder() }.toMutableList()
    }

    /**
     * Requires builders for type and period when it is created, so build always has both required
     * fields. All other properties start as null or as empty mutable lists.
     */
    open class Builder(
        open var type: CodeableConcept.Builder,
        open var period: Quantity.Builder
    ) {
        open var id: String? = null
        open var extension: MutableList<Extension.Builder> = mutableListOf()
        open var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        open var identifier: Identifier.Builder? = null
        open var specialPrecautionsForStorage: MutableList<CodeableConcept.Builder> = mutableListOf()
        /**
         * Calls build on each nested builder, and map copies every builder list into a new
         * read-only list, so later edits to those lists do not reach the built instance.
         */
        open fun build(): ProductShelfLife = ProductShelfLife(
            id = this@Builder.id,
            extension = this@Builder.extension.map { it.build() },
            modifierExtension = this@Builder.modifierExtension.map { it.build() },
            identifier = this@Builder.identifier?.build(),
            type = this@Builder.type.build(),
            period = this@Builder.period.build(),
            specialPrecautionsForStorage =
            this@Builder.specialPrecautionsForStorage.map { it.build() }
        )
    }

    companion object {
    }
}
