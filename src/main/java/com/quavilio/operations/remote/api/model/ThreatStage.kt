/*
 * Lists pest development stages. Each is read from and written to JSON by its lowercase key and
 * carries a string resource id for its display title.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.cynorix.cropio.R

enum class ThreatStage(val titleRes: Int) {
    @JsonProperty("egg")
    EGG(R.string.pest_stage_egg),

    @JsonProperty("larva")
    LARVA(R.string.pest_stage_larva),

    @JsonProperty("pupa")
    PUPA(R.string.pest_stage_pupa),

    @JsonProperty("imago")
    IMAGO(R.string.pest_stage_imago),

    @JsonProperty("not_defined")
    NOT_DEFINED(R.string.pest_stage_not_defined);
}
