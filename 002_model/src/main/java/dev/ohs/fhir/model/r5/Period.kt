/*
 * Holds a period with optional start and end times as an immutable value, with a Builder that
 * copies it out and builds it back.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

@Serializable(with = PeriodSerializer::class)
data class Period(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = emptyList(),
    val start: DateTime? = null,
    val end: DateTime? = null,
) : DataType() {
    open fun toBuilder(): Builder {
        val builder = Builder()
        builder.id = id
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        builder.start = start?.toBuilder()
        builder.end = end?.toBuilder()
        return builder
    }

    /**
     * Every field is optional, so Builder() takes no arguments, and Builder().build() gives a
     * Period with null bounds and no extensions.
     */
    open class Builder() {
        open var id: kotlin.String? = null
        open var extension: MutableList<Extension.Builder> = mutableListOf()
        open var start: DateTime.Builder? = null
        open var end: DateTime.Builder? = null

        /**
         * Each bound is built on its own, and a null bound stays null.
         */
        open fun build(): Period =
            Period(
                id,
                extension.map { it.build() },
                start?.build(),
                end?.build(),
            )
    }

    companion object {
    }
}
