/*
 * Converts an EvidenceReport RelatesTo between its model form and a flat serializable form. In the
 * flat form, the relationship code is a string beside its `_code` element. `toModel` rebuilds the
 * model and `fromModel` flattens it, so each undoes the other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.EvidenceReport
import dev.ohs.fhir.model.r5.EvidenceReport.RelatesTo
import dev.ohs.fhir.model.r5.EvidenceReport.RelatesTo.Target
import dev.ohs.fhir.model.r5.EvidenceReport.ReportRelationshipType
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.EvidenceReportRelatesToTargetSerializer
import kotlinx.serialization.Serializable

// The code is carried as its primitive value plus the `_code` element holding its id and extensions.
@Serializable
public data class EvidenceReportRelatesToSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  @Serializable(with = EvidenceReportRelatesToTargetSerializer::class) var target: Target,
) {
  /**
   * Missing lists become empty lists. `code!!` throws if no code string was read. The parsed type
   * is paired with `_code` so its id and extensions survive.
   */
  public fun toModel(): RelatesTo =
    RelatesTo(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = Enumeration.of(ReportRelationshipType.fromCode(code!!), _code),
      target = target,
    )

  public companion object {
    // Empty lists become null, mirroring `toModel`. If the enumeration holds no value, `code` is
    // null, and a later `toModel` call fails.
    public fun fromModel(model: EvidenceReport.RelatesTo): EvidenceReportRelatesToSurrogate =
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
