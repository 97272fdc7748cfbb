/*
 * Holds a range of ratios: a low and a high numerator over one shared denominator, each an
 * optional quantity, plus an id and extensions, serialized through RatioRangeSerializer. toBuilder
 * converts every nested value to its own builder for editing, and Builder.build converts them back
 * into a new RatioRange, so the two methods must list the same fields.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.RatioRangeSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.String
import kotlin.collections.List

@Serializable(with = RatioRangeSerializer::class)
data class RatioRange(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    val lowNumerator: Quantity? = null,
    val highNumerator: Quantity? = null,
    val denominator: Quantity? = null,

) : Element() {

    companion object {

    }

    open fun toBuilder(): Builder {
        val builder = Builder()
        builder.id = this.id
        builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
        builder.lowNumerator = this.lowNumerator?.toBuilder()
        builder.highNumerator = this.highNumerator?.toBuilder()
        builder.denominator = this.denominator?.toBuilder()
        return builder
    }

    open class Builder {
        open var id: String? = null
        open var extension: List<Extension.Builder> = mutableListOf()
        open var lowNumerator: Quantity.Builder? = null
        open var highNumerator: Quantity.Builder? = null
        open var denominator: Quantity.Builder? = null


            /**
             * Every field may be null, and nothing here checks that lowNumerator is below
             * highNumerator or that a denominator is present.
             */
            open fun build(): RatioRange {
            return RatioRange(
                id = this.id,
                extension = this.extension.map { it.build() },
                lowNumerator = this.lowNumerator?.build(),
                highNumerator = this.highNumerator?.build(),
                denominator = this.denominator?.build()
                )
            }
    }
}
