/*
 * Holds an optional numerator and denominator quantity with an id and extensions, and is
 * serialized through RatioSerializer. Changes go through the mutable Builder: toBuilder turns each
 * nested value into its own builder, and build turns them back into a new Ratio.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.RatioSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.String
import kotlin.collections.List

@Serializable(with = RatioSerializer::class)
data class Ratio(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    val numerator: Quantity? = null,
    val denominator: Quantity? = null,

) : Element() {

    companion object {

    }

    open fun toBuilder(): Builder {
        val builder = Builder()
        builder.id = this.id
        // Extensions become a mutable list of builders, so a caller can edit or append entries
        // before build.
        builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
        builder.numerator = this.numerator?.toBuilder()
        builder.denominator = this.denominator?.toBuilder()
        return builder
    }

    open class Builder {
        open var id: String? = null
        open var extension: List<Extension.Builder> = mutableListOf()
        open var numerator: Quantity.Builder? = null
        open var denominator: Quantity.Builder? = null


            /**
             * A null numerator or denominator stays null, and nothing here checks that both are
             * set.
             */
            open fun build(): Ratio {
            return Ratio(
                id = this.id,
                extension = this.extension.map { it.build() },
                numerator = this.numerator?.build(),
                denominator = this.denominator?.build()
                )
            }
    }
}
