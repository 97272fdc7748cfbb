/*
 * Serializable flat form of EvidenceReport's RelatesTo, with two-way conversion. The enumerated
 * code is stored as a raw string `code` plus its element data in `_code`. toModel rebuilds the
 * model from these fields, and fromModel splits a model back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.EvidenceReport.RelatesTo
import dev.ohs.fhir.model.r4b.EvidenceReport.RelatesTo.Target
import dev.ohs.fhir.model.r4b.EvidenceReport.ReportRelationshipType
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.EvidenceReportRelatesToTargetSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class EvidenceReportRelatesToSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  @Serializable(EvidenceReportRelatesToTargetSerializer::class) var target: Target,
) {
  /**
   * Null extension lists become empty lists. `code` must be set, because the `!!` throws before
   * fromCode runs.
   */
  fun toModel(): RelatesTo =
    RelatesTo(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Enumeration.of(ReportRelationshipType.fromCode(code!!), _code),
      target = target,
    )

  companion object {
    // Empty lists are stored as null, which toModel's orEmpty turns back into empty lists. The
    // enumeration is split into its code string and toElement's result.
    fun fromModel(model: RelatesTo): EvidenceReportRelatesToSurrogate =
      EvidenceReportRelatesToSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code.value?.code,
        _code = model.code.toElement(),
        target = model.target,
      )
  }
}
