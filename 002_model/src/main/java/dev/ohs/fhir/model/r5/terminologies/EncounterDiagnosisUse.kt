package dev.ohs.fhir.model.r5.terminologies

/** Role of the diagnosis for a particular encounter which may be the admitting diagnosis, the primary diagnosis upon discharge, a        complication or comorbidity. Diagnoses may also have a variety of administrative roles in the context of the encounter, such as        reason for visit and chief complaint. */
enum class EncounterDiagnosisUse(val code: String, val system: String, val display: String?) {
  /**
   * Working
   *
   *    Used to capture a diagnosis that is the "best guess" of the diagnosis at the time the code was assigned. Historically, a problem list would be used to show the "working diagnosis", but if it was resolved or changed during the encounter, the problem list would not be updated real-time, causing the patient's problem list to have inaccurate data
   */
  Working(code = "working", system = "http://hl7.org/fhir/encounter-diagnosis-use", display = "Working"),
  /**
   * Final
   *
   *    Used to capture the final diagnosis at the time of discharge (or end of an encounter)
   */
  Final(code = "final", system = "http://hl7.org/fhir/encounter-diagnosis-use", display = "Final");

  /**
   * Returns the code, so serialised or logged values match the code system's lowercase form.
   */
  override fun toString(): String {
    return code
  }

  public companion object {
    /**
     * Each added constant needs its own branch here, because the when is not derived from entries.
     * Without a branch, that constant's code throws IllegalArgumentException. Matching is
     * case-sensitive, so "Final" fails.
     */
    fun fromCode(code: String): EncounterDiagnosisUse =
      when (code) {
          "working" -> Working
          "final" -> Final
          else -> throw IllegalArgumentException("Unknown code $code for enum EncounterDiagnosisUse")
      }
  }
}
